/*
 * Builds NewCustomReportViewModel instances for Dagger. The constructor stores four providers, and
 * get() takes one value from each and hands them to newInstance, which calls the view model's
 * constructor. create() builds the factory from the providers. newInstance serves callers that
 * already hold the values. Here the data store repository comes before the portal-department
 * module, which differs from the cross-tab factory, so the two argument lists cannot simply be
 * copied between the classes.
 */
package com.zoho.survey.summary.presentation.custom_report.new_report;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewCustomReportViewModel_Factory implements Factory<NewCustomReportViewModel> {
  /**
   * Every provider is stored once and asked again on each get() call.
   */
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public NewCustomReportViewModel_Factory(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Each call builds a new view model.
   */
  @Override
  public NewCustomReportViewModel get() {
    // Providers are called in the order of the constructor's parameters. Sharing of repositories
    // across view models depends on each provider's scope.
    return newInstance(summaryRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Equivalent to the constructor; static so callers need no instance to build the factory.
   */
  public static NewCustomReportViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new NewCustomReportViewModel_Factory(summaryRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Calls the constructor directly, so argument checks come only from the view model.
   */
  public static NewCustomReportViewModel newInstance(SurveySummaryRepository summaryRepository,
      DataStoreRepository dataStoreRepository, CurrentPortalDeptModule currentPortalDeptModule,
      SavedStateHandle savedStateHandle) {
    return new NewCustomReportViewModel(summaryRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
