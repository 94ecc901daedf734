/*
 * Builds FillingRespTextViewModel instances for Dagger from four injected Providers, one for each
 * constructor argument. The Providers are stored once, through the constructor or through create.
 * Each get call then fetches one value from each Provider in a fixed order and hands them to
 * newInstance. No view model is kept here, so every get call returns a new one, built on whatever
 * its Providers return.
 */
package com.zoho.survey.summary.presentation.filling_response.text;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FillingRespTextViewModel_Factory implements Factory<FillingRespTextViewModel> {
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  /**
   * Fetched last on each get call, matching the view model constructor, which takes the
   * SavedStateHandle as its final argument.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FillingRespTextViewModel_Factory(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.defaultRepositoryProvider = defaultRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FillingRespTextViewModel get() {
    // Fetches the repository, portal module, data store and saved state in that order; an
    // exception from any Provider stops construction.
    return newInstance(defaultRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), dataStoreRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor that takes the same four Providers.
   */
  public static FillingRespTextViewModel_Factory create(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FillingRespTextViewModel_Factory(defaultRepositoryProvider, currentPortalDeptModuleProvider, dataStoreRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from resolved dependencies; get also goes through this method.
   */
  public static FillingRespTextViewModel newInstance(SurveySummaryRepository defaultRepository,
      CurrentPortalDeptModule currentPortalDeptModule, DataStoreRepository dataStoreRepository,
      SavedStateHandle savedStateHandle) {
    return new FillingRespTextViewModel(defaultRepository, currentPortalDeptModule, dataStoreRepository, savedStateHandle);
  }
}
