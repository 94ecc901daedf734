/*
 * Builds ErrorResponseParsingInterceptor instances from four providers: the Android Context, the
 * IamRepository, a function that maps a String to an error-code String, and the String naming the
 * invalid-token error code. The constructor and create only store the providers. They are read
 * inside get, so nothing is resolved until an interceptor is asked for.
 */
package com.zoho.survey.core.network.interceptor;

import android.content.Context;

import com.zoho.survey.authentication.repository.IamRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

public final class ErrorResponseParsingInterceptor_Factory implements Factory<ErrorResponseParsingInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<Function1<? super String, String>> parseErrorCodeProvider;

  private final Provider<String> invalidTokenErrorCodeProvider;

  public ErrorResponseParsingInterceptor_Factory(Provider<Context> contextProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<Function1<? super String, String>> parseErrorCodeProvider,
      Provider<String> invalidTokenErrorCodeProvider) {
    this.contextProvider = contextProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.parseErrorCodeProvider = parseErrorCodeProvider;
    this.invalidTokenErrorCodeProvider = invalidTokenErrorCodeProvider;
  }

  @Override
  public ErrorResponseParsingInterceptor get() {
    // Each call resolves all four providers and builds a new interceptor. The values are passed by
    // position, so the order here must match newInstance's parameters. The parse function and the
    // error-code String in particular must not trade places.
    return newInstance(contextProvider.get(), iamRepositoryProvider.get(), parseErrorCodeProvider.get(), invalidTokenErrorCodeProvider.get());
  }

  public static ErrorResponseParsingInterceptor_Factory create(
      Provider<Context> contextProvider, Provider<IamRepository> iamRepositoryProvider,
      Provider<Function1<? super String, String>> parseErrorCodeProvider,
      Provider<String> invalidTokenErrorCodeProvider) {
    return new ErrorResponseParsingInterceptor_Factory(contextProvider, iamRepositoryProvider, parseErrorCodeProvider, invalidTokenErrorCodeProvider);
  }

  public static ErrorResponseParsingInterceptor newInstance(Context context,
      IamRepository iamRepository, Function1<? super String, String> parseErrorCode,
      String invalidTokenErrorCode) {
    return new ErrorResponseParsingInterceptor(context, iamRepository, parseErrorCode, invalidTokenErrorCode);
  }
}
