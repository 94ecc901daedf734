/*
 * Dagger factory that assembles the OkHttpClient from five dependencies: the IamRepository, a
 * Context, and three interceptors for host selection, auth tokens and payload encryption. It
 * stores a provider for each and resolves them all in constructor order whenever get is called.
 * The values go to NetworkModule.providesOkHttpClient, which does the actual building; the factory
 * adds only a non-null check on the result.
 */
package com.zoho.survey.core.network.di;

import android.content.Context;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.core.network.interceptor.AuthTokenInterceptor;
import com.zoho.survey.core.network.interceptor.HostSelectionInterceptor;
import com.zoho.survey.core.network.payloadencryption.PayLoadEncryptionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  private final Provider<AuthTokenInterceptor> authTokenInterceptorProvider;

  // This provider supplies the PayLoadEncryptionInterceptor, which becomes the fifth argument.
  private final Provider<PayLoadEncryptionInterceptor> payloadEncryptionProvider;

  public NetworkModule_ProvidesOkHttpClientFactory(
      Provider<IamRepository> iamRepositoryProvider, Provider<Context> contextProvider,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider,
      Provider<PayLoadEncryptionInterceptor> payloadEncryptionProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.contextProvider = contextProvider;
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
    this.authTokenInterceptorProvider = authTokenInterceptorProvider;
    this.payloadEncryptionProvider = payloadEncryptionProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get asks every provider again, so whether the client is shared across calls depends on
    // how NetworkModule or the component scopes it, not on this factory.
    return providesOkHttpClient(iamRepositoryProvider.get(), contextProvider.get(), hostSelectionInterceptorProvider.get(), authTokenInterceptorProvider.get(), payloadEncryptionProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create(
      Provider<IamRepository> iamRepositoryProvider, Provider<Context> contextProvider,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider,
      Provider<PayLoadEncryptionInterceptor> payloadEncryptionProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(iamRepositoryProvider, contextProvider, hostSelectionInterceptorProvider, authTokenInterceptorProvider, payloadEncryptionProvider);
  }

  public static OkHttpClient providesOkHttpClient(IamRepository iamRepository, Context context,
      HostSelectionInterceptor hostSelectionInterceptor,
      AuthTokenInterceptor authTokenInterceptor,
      PayLoadEncryptionInterceptor payloadEncryptionInterceptor) {
    // A null client from the module raises a NullPointerException here; the interceptors are
    // passed on in the same order they were received.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesOkHttpClient(iamRepository, context, hostSelectionInterceptor, authTokenInterceptor, payloadEncryptionInterceptor));
  }
}
