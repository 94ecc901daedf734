/*
 * Creates DrawerViewModel instances from seven providers, one per constructor parameter. get()
 * resolves each provider in the order of the constructor parameters and forwards the values to
 * newInstance, which invokes the constructor. Nothing is cached, so each get() call builds a new
 * view model. Whether the dependencies themselves are shared across calls depends on how each
 * provider is scoped.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.common.data.portal.di.PortalsListModule;
import com.zoho.survey.common.data.portal.remote.PortalRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.core.navigation.Navigator;
import com.zoho.survey.surveylist.domain.repository.TagsRepository;
import com.zoho.survey.surveylist.navigationDrawer.domain.repository.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DrawerViewModel_Factory implements Factory<DrawerViewModel> {
  /**
   * Despite the generic name, this provider is typed for PortalRepository and feeds the first
   * constructor argument, repository.
   */
  private final Provider<PortalRepository> repositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  /**
   * CurrentPortalDeptModule and PortalsListModule are injected as plain values. The view model
   * receives the module objects themselves, and this factory calls nothing on them.
   */
  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<PortalsListModule> portalsListModuleProvider;

  private final Provider<TagsRepository> tagsRepositoryProvider;

  /**
   * The providers are only stored here. None is called until get(), so building the factory does
   * not construct any repository or module.
   */
  public DrawerViewModel_Factory(Provider<PortalRepository> repositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<PortalsListModule> portalsListModuleProvider,
      Provider<TagsRepository> tagsRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.portalsListModuleProvider = portalsListModuleProvider;
    this.tagsRepositoryProvider = tagsRepositoryProvider;
  }

  @Override
  public DrawerViewModel get() {
    // Each provider is queried once per call, in parameter order. All seven parameter types
    // differ, so a swapped pair would not compile. Still, keep this list aligned with newInstance
    // when a parameter is added.
    return newInstance(repositoryProvider.get(), navigatorProvider.get(), dataStoreRepositoryProvider.get(), subscriptionRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), portalsListModuleProvider.get(), tagsRepositoryProvider.get());
  }

  public static DrawerViewModel_Factory create(Provider<PortalRepository> repositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<PortalsListModule> portalsListModuleProvider,
      Provider<TagsRepository> tagsRepositoryProvider) {
    return new DrawerViewModel_Factory(repositoryProvider, navigatorProvider, dataStoreRepositoryProvider, subscriptionRepositoryProvider, currentPortalDeptModuleProvider, portalsListModuleProvider, tagsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the seven dependencies build the view model directly,
   * bypassing the providers.
   */
  public static DrawerViewModel newInstance(PortalRepository repository, Navigator navigator,
      DataStoreRepository dataStoreRepository, SubscriptionRepository subscriptionRepository,
      CurrentPortalDeptModule currentPortalDeptModule, PortalsListModule portalsListModule,
      TagsRepository tagsRepository) {
    return new DrawerViewModel(repository, navigator, dataStoreRepository, subscriptionRepository, currentPortalDeptModule, portalsListModule, tagsRepository);
  }
}
