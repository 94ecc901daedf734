/*
 * Builds CreateScheduledReportViewModel instances for Dagger. The constructor stores four
 * providers without reading them, and each get() resolves all four and hands them to newInstance,
 * which calls the view model constructor. create() is the static entry point for wiring the
 * providers in. newInstance serves callers that already hold the repository, data store, portal
 * module and saved-state handle.
 */
package com.zoho.survey.summary.presentation.scheduled_reports;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateScheduledReportViewModel_Factory implements Factory<CreateScheduledReportViewModel> {
  /**
   * Holding providers delays resolving each dependency until get() is called, so creating the
   * factory itself triggers no lookups.
   */
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  /**
   * The saved-state handle comes through a provider too, so each new view model gets the handle
   * that provider returns at that time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CreateScheduledReportViewModel_Factory(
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
  public CreateScheduledReportViewModel get() {
    // Providers are asked again on every call; nothing is kept between calls, and any sharing of
    // instances comes from provider scoping alone.
    return newInstance(summaryRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Does the same as the public constructor: it stores the four providers unchanged and performs
   * no checks.
   */
  public static CreateScheduledReportViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CreateScheduledReportViewModel_Factory(summaryRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Both get() and direct callers reach the constructor through here, keeping the argument order
   * in one place.
   */
  public static CreateScheduledReportViewModel newInstance(
      SurveySummaryRepository summaryRepository, DataStoreRepository dataStoreRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new CreateScheduledReportViewModel(summaryRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
