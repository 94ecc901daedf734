/*
 * Builds ReportListingViewModel instances for Dagger. The three providers are stored at
 * construction, and each get() call pulls one value from each provider and passes them to
 * newInstance. create() wraps the providers in a new factory. newInstance() lets a caller that
 * already holds the dependencies build the view model directly.
 */
package com.zoho.survey.summary.presentation.report_listing;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportListingViewModel_Factory implements Factory<ReportListingViewModel> {
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ReportListingViewModel_Factory(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ReportListingViewModel get() {
    // Every call asks each provider again and the factory caches nothing, so the providers' own
    // scoping decides whether view models share a repository or a SavedStateHandle.
    return newInstance(summaryRepositoryProvider.get(), dataStoreRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ReportListingViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ReportListingViewModel_Factory(summaryRepositoryProvider, dataStoreRepositoryProvider, savedStateHandleProvider);
  }

  public static ReportListingViewModel newInstance(SurveySummaryRepository summaryRepository,
      DataStoreRepository dataStoreRepository, SavedStateHandle savedStateHandle) {
    return new ReportListingViewModel(summaryRepository, dataStoreRepository, savedStateHandle);
  }
}
