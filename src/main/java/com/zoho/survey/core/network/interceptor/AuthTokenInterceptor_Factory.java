/*
 * Builds AuthTokenInterceptor instances from a supplied IamRepository provider. The create method
 * wraps that provider in a factory. Each get call then pulls a repository from the provider and
 * hands it to newInstance, so every call yields a new interceptor.
 */
package com.zoho.survey.core.network.interceptor;

import com.zoho.survey.authentication.repository.IamRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthTokenInterceptor_Factory implements Factory<AuthTokenInterceptor> {
  private final Provider<IamRepository> iamRepositoryProvider;

  public AuthTokenInterceptor_Factory(Provider<IamRepository> iamRepositoryProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
  }

  @Override
  public AuthTokenInterceptor get() {
    return newInstance(iamRepositoryProvider.get());
  }

  public static AuthTokenInterceptor_Factory create(
      Provider<IamRepository> iamRepositoryProvider) {
    return new AuthTokenInterceptor_Factory(iamRepositoryProvider);
  }

  public static AuthTokenInterceptor newInstance(IamRepository iamRepository) {
    return new AuthTokenInterceptor(iamRepository);
  }
}
