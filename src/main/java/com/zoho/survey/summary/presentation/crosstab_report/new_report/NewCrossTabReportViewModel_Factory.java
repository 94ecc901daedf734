/*
 * Builds NewCrossTabReportViewModel instances for Dagger. The constructor stores four providers,
 * and get() takes one value from each and passes them to newInstance, which calls the view model's
 * constructor. create() is the static way to build the factory from those providers. newInstance
 * can also be called directly when the four values are already in hand. The argument order is the
 * same in get(), newInstance and the view model constructor: summary repository, portal-department
 * module, data store repository, saved state handle.
 */
package com.zoho.survey.summary.presentation.crosstab_report.new_report;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewCrossTabReportViewModel_Factory implements Factory<NewCrossTabReportViewModel> {
  /**
   * Each provider is stored once and asked for a value on every get() call.
   */
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public NewCrossTabReportViewModel_Factory(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Every call builds a new view model.
   */
  @Override
  public NewCrossTabReportViewModel get() {
    // Each provider's get() runs on every call, so whether repositories are shared between view
    // models depends on how each provider is scoped.
    return newInstance(summaryRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), dataStoreRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Same as calling the constructor; static so callers need no instance to build the factory.
   */
  public static NewCrossTabReportViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new NewCrossTabReportViewModel_Factory(summaryRepositoryProvider, currentPortalDeptModuleProvider, dataStoreRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Calls the view model constructor with no extra work, so any checks on null arguments come from
   * that constructor.
   */
  public static NewCrossTabReportViewModel newInstance(
      SurveySummaryRepository summaryRepository, CurrentPortalDeptModule currentPortalDeptModule,
      DataStoreRepository dataStoreRepository, SavedStateHandle savedStateHandle) {
    return new NewCrossTabReportViewModel(summaryRepository, currentPortalDeptModule, dataStoreRepository, savedStateHandle);
  }
}
