/*
 * Builds CrossTabViewModel for Dagger from a detail repository, a summary repository, a data store
 * repository, a CurrentPortalDeptModule and a SavedStateHandle. The constructor stores the five
 * Providers. Each get() queries them once, left to right, and passes the results to newInstance,
 * which calls the view model constructor. create wraps the constructor, and newInstance serves
 * callers that already hold the arguments. No instance is kept, so every get() returns a new
 * CrossTabViewModel.
 */
package com.zoho.survey.summary.presentation.crosstab_report;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CrossTabViewModel_Factory implements Factory<CrossTabViewModel> {
  private final Provider<SurveyDetailRepository> detailRepositoryProvider;

  /**
   * Typed as the SurveySummaryRepository interface, so whichever implementation the graph binds is
   * the one injected.
   */
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  /**
   * The handle is requested on each get(), so each view model receives whatever SavedStateHandle
   * the Provider supplies at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CrossTabViewModel_Factory(Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.detailRepositoryProvider = detailRepositoryProvider;
    this.defaultRepositoryProvider = defaultRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CrossTabViewModel get() {
    return newInstance(detailRepositoryProvider.get(), defaultRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static CrossTabViewModel_Factory create(
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CrossTabViewModel_Factory(detailRepositoryProvider, defaultRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Argument order matches the CrossTabViewModel constructor: detail repository, summary
   * repository, data store repository, CurrentPortalDeptModule, then the saved state handle.
   */
  public static CrossTabViewModel newInstance(SurveyDetailRepository detailRepository,
      SurveySummaryRepository defaultRepository, DataStoreRepository dataStoreRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new CrossTabViewModel(detailRepository, defaultRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
