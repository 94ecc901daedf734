/*
 * Builds FilterViewModel instances for Dagger from five Providers, among them a Navigator passed
 * as the third argument. The constructor or create stores the Providers. Each get call asks every
 * Provider for a value in constructor order and hands the results to newInstance. The factory
 * holds no view model, so every get call yields a new one, built on whatever the Providers return
 * at that time.
 */
package com.zoho.survey.summary.presentation.filter;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.core.navigation.Navigator;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FilterViewModel_Factory implements Factory<FilterViewModel> {
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  /**
   * Supplies the Navigator, which sits third, between the portal module and the data store; the
   * argument order in newInstance has to follow the view model constructor.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  /**
   * Read last on every get call and passed as the final constructor argument.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FilterViewModel_Factory(Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.defaultRepositoryProvider = defaultRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.navigatorProvider = navigatorProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FilterViewModel get() {
    // Calls the Providers in order: repository, portal module, navigator, data store, saved state;
    // an exception from any of them means no view model is returned.
    return newInstance(defaultRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), navigatorProvider.get(), dataStoreRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor that takes the same five Providers.
   */
  public static FilterViewModel_Factory create(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FilterViewModel_Factory(defaultRepositoryProvider, currentPortalDeptModuleProvider, navigatorProvider, dataStoreRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved; get also goes through this
   * method.
   */
  public static FilterViewModel newInstance(SurveySummaryRepository defaultRepository,
      CurrentPortalDeptModule currentPortalDeptModule, Navigator navigator,
      DataStoreRepository dataStoreRepository, SavedStateHandle savedStateHandle) {
    return new FilterViewModel(defaultRepository, currentPortalDeptModule, navigator, dataStoreRepository, savedStateHandle);
  }
}
