/*
 * Builds MainViewModel instances for Dagger. The constructor stores five Providers, and each get()
 * call pulls one value from every Provider and hands them to newInstance, which calls the
 * MainViewModel constructor. create is a static wrapper around the constructor. No instance is
 * cached, so each get() returns a new view model; whether the arguments are shared or fresh
 * depends on how each Provider is bound.
 */
package com.zoho.survey.presentation;

import android.content.SharedPreferences;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.common.data.portal.di.PortalsListModule;
import com.zoho.survey.common.data.portal.remote.PortalRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<PortalRepository> repositoryProvider;

  private final Provider<SharedPreferences> prefProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<PortalsListModule> portalsListModuleProvider;

  public MainViewModel_Factory(Provider<IamRepository> iamRepositoryProvider,
      Provider<PortalRepository> repositoryProvider, Provider<SharedPreferences> prefProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<PortalsListModule> portalsListModuleProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.prefProvider = prefProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.portalsListModuleProvider = portalsListModuleProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are queried left to right in the same order as newInstance's parameters. If one
    // throws, no view model is built and the later Providers are not asked.
    return newInstance(iamRepositoryProvider.get(), repositoryProvider.get(), prefProvider.get(), dataStoreRepositoryProvider.get(), portalsListModuleProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<IamRepository> iamRepositoryProvider,
      Provider<PortalRepository> repositoryProvider, Provider<SharedPreferences> prefProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<PortalsListModule> portalsListModuleProvider) {
    return new MainViewModel_Factory(iamRepositoryProvider, repositoryProvider, prefProvider, dataStoreRepositoryProvider, portalsListModuleProvider);
  }

  /**
   * Static, so code that already holds the dependencies can build the view model without any
   * Provider.
   */
  public static MainViewModel newInstance(IamRepository iamRepository,
      PortalRepository repository, SharedPreferences pref,
      DataStoreRepository dataStoreRepository, PortalsListModule portalsListModule) {
    return new MainViewModel(iamRepository, repository, pref, dataStoreRepository, portalsListModule);
  }
}
