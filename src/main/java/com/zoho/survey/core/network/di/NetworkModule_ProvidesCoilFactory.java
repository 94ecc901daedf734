/*
 * Dagger factory that produces Coil's ImageLoader from the application context and the
 * AuthTokenInterceptor, leaving construction to NetworkModule.providesCoil. Each get resolves both
 * providers again, in declaration order, before calling the module.
 */
package com.zoho.survey.core.network.di;

import android.content.Context;

import coil.ImageLoader;

import com.zoho.survey.core.network.interceptor.AuthTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesCoilFactory implements Factory<ImageLoader> {
  // Held as a provider rather than a value, so the context is only obtained when get runs.
  private final Provider<Context> appContextProvider;

  private final Provider<AuthTokenInterceptor> authTokenInterceptorProvider;

  public NetworkModule_ProvidesCoilFactory(Provider<Context> appContextProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider) {
    this.appContextProvider = appContextProvider;
    this.authTokenInterceptorProvider = authTokenInterceptorProvider;
  }

  @Override
  public ImageLoader get() {
    return providesCoil(appContextProvider.get(), authTokenInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesCoilFactory create(Provider<Context> appContextProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider) {
    return new NetworkModule_ProvidesCoilFactory(appContextProvider, authTokenInterceptorProvider);
  }

  // Static entry point for when the dependencies are already at hand; a null ImageLoader from the
  // module raises a NullPointerException instead of being returned.
  public static ImageLoader providesCoil(Context appContext,
      AuthTokenInterceptor authTokenInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesCoil(appContext, authTokenInterceptor));
  }
}
