/*
 * Dagger factory that builds an AuthTokenInterceptor by passing an IamRepository to
 * NetworkModule's provider method. The repository is pulled from its provider on each get, and the
 * result is checked so that a null from the module fails at once.
 */
package com.zoho.survey.core.network.di;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.core.network.interceptor.AuthTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesAuthTokenInterceptorFactory implements Factory<AuthTokenInterceptor> {
  private final Provider<IamRepository> iamRepositoryProvider;

  public NetworkModule_ProvidesAuthTokenInterceptorFactory(
      Provider<IamRepository> iamRepositoryProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
  }

  @Override
  public AuthTokenInterceptor get() {
    return providesAuthTokenInterceptor(iamRepositoryProvider.get());
  }

  public static NetworkModule_ProvidesAuthTokenInterceptorFactory create(
      Provider<IamRepository> iamRepositoryProvider) {
    return new NetworkModule_ProvidesAuthTokenInterceptorFactory(iamRepositoryProvider);
  }

  public static AuthTokenInterceptor providesAuthTokenInterceptor(IamRepository iamRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // rather than injecting null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAuthTokenInterceptor(iamRepository));
  }
}
