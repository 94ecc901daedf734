/*
 * Builds ShareScheduledReportListingViewModel instances for Dagger. The constructor only stores
 * four providers, and each get() call asks every provider for its current value and passes the
 * four results to newInstance, which calls the view model constructor. create() is the static
 * entry point that wires the providers in. newInstance lets a caller that already holds the four
 * dependencies build the view model without going through providers.
 */
package com.zoho.survey.summary.presentation.report_listing;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareScheduledReportListingViewModel_Factory implements Factory<ShareScheduledReportListingViewModel> {
  /**
   * Providers are stored instead of values, so no dependency is resolved when the factory is
   * built, only when get() runs.
   */
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  /**
   * The SavedStateHandle is supplied through a provider like the rest, so each view model receives
   * whatever handle this provider yields at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ShareScheduledReportListingViewModel_Factory(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ShareScheduledReportListingViewModel get() {
    // Every call queries all four providers again and nothing is cached here; whether two view
    // models share the same repository objects depends only on how those providers are scoped.
    return newInstance(summaryRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Equivalent to the constructor: it neither checks nor copies the providers, it just stores them
   * in a new factory.
   */
  public static ShareScheduledReportListingViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ShareScheduledReportListingViewModel_Factory(summaryRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * get() routes through this method, so building from providers and building from ready values
   * both reach the same constructor with the same argument order.
   */
  public static ShareScheduledReportListingViewModel newInstance(
      SurveySummaryRepository summaryRepository, DataStoreRepository dataStoreRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new ShareScheduledReportListingViewModel(summaryRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
