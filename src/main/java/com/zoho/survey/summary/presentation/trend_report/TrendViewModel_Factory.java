/*
 * Builds TrendViewModel objects for Dagger from five dependency providers: a survey detail
 * repository, a summary repository, a data store repository, the current portal and department
 * module, and a SavedStateHandle. The static create method wraps the providers in a factory. Each
 * get() call then asks every provider for a value and passes the values to newInstance, which
 * calls the TrendViewModel constructor. The factory keeps only the provider references. Whether
 * two view models share a dependency therefore depends on how that provider is scoped, not on this
 * class.
 */
package com.zoho.survey.summary.presentation.trend_report;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrendViewModel_Factory implements Factory<TrendViewModel> {
  /**
   * The five provider fields are declared in the same order as the TrendViewModel constructor
   * parameters that get() feeds.
   */
  private final Provider<SurveyDetailRepository> detailRepositoryProvider;

  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public TrendViewModel_Factory(
      Provider<SurveyDetailRepository> detailRepositoryProvider,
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
  public TrendViewModel get() {
    // Providers are asked left to right in constructor order. If any provider throws, the
    // exception propagates and no view model is built.
    return newInstance(detailRepositoryProvider.get(), defaultRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Returns a new factory on every call and does no caching. It is the same as calling the
   * constructor.
   */
  public static TrendViewModel_Factory create(
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TrendViewModel_Factory(detailRepositoryProvider, defaultRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Skips providers altogether, so a caller that already holds all five dependencies can build the
   * view model directly.
   */
  public static TrendViewModel newInstance(SurveyDetailRepository detailRepository,
      SurveySummaryRepository defaultRepository, DataStoreRepository dataStoreRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new TrendViewModel(detailRepository, defaultRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
