/*
 * Builds NewTrendReportViewModel objects for Dagger from four providers: a summary repository, a
 * data store repository, the current portal and department module, and a SavedStateHandle. The
 * static create method wraps the providers in a factory. Each get() call asks every provider once
 * and passes the results to newInstance, which calls the view model's constructor. Only the
 * provider references are stored, so sharing of dependencies between view models follows each
 * provider's scope.
 */
package com.zoho.survey.summary.presentation.trend_report.new_report;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewTrendReportViewModel_Factory implements Factory<NewTrendReportViewModel> {
  /**
   * The four fields are declared in the order of the NewTrendReportViewModel constructor
   * parameters.
   */
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public NewTrendReportViewModel_Factory(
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
  public NewTrendReportViewModel get() {
    // Providers are queried left to right. An exception from any of them propagates before the
    // view model is constructed.
    return newInstance(summaryRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static NewTrendReportViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Produces a fresh factory each time and keeps no cache.
    return new NewTrendReportViewModel_Factory(summaryRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  public static NewTrendReportViewModel newInstance(SurveySummaryRepository summaryRepository,
      DataStoreRepository dataStoreRepository, CurrentPortalDeptModule currentPortalDeptModule,
      SavedStateHandle savedStateHandle) {
    // Calls the constructor directly, so tests or manual wiring can pass in ready-made
    // dependencies without providers.
    return new NewTrendReportViewModel(summaryRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
