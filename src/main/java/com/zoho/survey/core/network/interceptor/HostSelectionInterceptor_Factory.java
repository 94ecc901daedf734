/*
 * Builds HostSelectionInterceptor instances from an IamRepository provider. The create method
 * stores the provider in a new factory. Each get resolves a repository from it and passes it to
 * newInstance, so every call constructs a separate interceptor around whatever repository the
 * provider returns.
 */
package com.zoho.survey.core.network.interceptor;

import com.zoho.survey.authentication.repository.IamRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HostSelectionInterceptor_Factory implements Factory<HostSelectionInterceptor> {
  private final Provider<IamRepository> iamRepositoryProvider;

  public HostSelectionInterceptor_Factory(Provider<IamRepository> iamRepositoryProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
  }

  @Override
  public HostSelectionInterceptor get() {
    return newInstance(iamRepositoryProvider.get());
  }

  public static HostSelectionInterceptor_Factory create(
      Provider<IamRepository> iamRepositoryProvider) {
    return new HostSelectionInterceptor_Factory(iamRepositoryProvider);
  }

  public static HostSelectionInterceptor newInstance(IamRepository iamRepository) {
    return new HostSelectionInterceptor(iamRepository);
  }
}
