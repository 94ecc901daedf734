/*
 * Builds CreateSharedReportViewModel instances for Dagger. The constructor keeps four providers,
 * and each get() resolves all of them and passes the values to newInstance, which invokes the view
 * model constructor. create() is the static way to build the factory. newInstance allows
 * construction from dependencies that have already been resolved, skipping the providers.
 */
package com.zoho.survey.summary.presentation.shared_reports;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateSharedReportViewModel_Factory implements Factory<CreateSharedReportViewModel> {
  /**
   * Providers are kept, not values, so lookups happen per get() call rather than at factory
   * creation.
   */
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  /**
   * Like the other dependencies, the saved-state handle is read from its provider only when a view
   * model is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CreateSharedReportViewModel_Factory(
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
  public CreateSharedReportViewModel get() {
    // All four providers are consulted on every call; reuse of instances across view models
    // depends entirely on provider scoping.
    return newInstance(summaryRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Same effect as the constructor: the providers are stored as given, with no checks.
   */
  public static CreateSharedReportViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CreateSharedReportViewModel_Factory(summaryRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * get() delegates here, so every construction path passes the four arguments to the constructor
   * in the same order.
   */
  public static CreateSharedReportViewModel newInstance(
      SurveySummaryRepository summaryRepository, DataStoreRepository dataStoreRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new CreateSharedReportViewModel(summaryRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
