/*
 * Builds DeleteRespViewModel instances for dependency injection from four providers: the survey
 * summary repository, the data store repository, the portal/department module and the
 * SavedStateHandle. get() fetches a value from each provider in constructor order and hands the
 * values to newInstance, which calls the constructor directly. create() is the static entry point
 * that wires the providers in.
 */
package com.zoho.survey.summary.presentation.delete_responses;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteRespViewModel_Factory implements Factory<DeleteRespViewModel> {
  /**
   * Supplies the SurveySummaryRepository, which is the constructor's first argument.
   */
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public DeleteRespViewModel_Factory(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.defaultRepositoryProvider = defaultRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DeleteRespViewModel get() {
    // Every call builds a new view model. Whether dependencies are shared between view models
    // depends on how each provider is scoped.
    return newInstance(defaultRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static DeleteRespViewModel_Factory create(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DeleteRespViewModel_Factory(defaultRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * This method is static so callers that already hold the four dependencies can build the view
   * model without a factory. The argument order must match the DeleteRespViewModel constructor.
   */
  public static DeleteRespViewModel newInstance(SurveySummaryRepository defaultRepository,
      DataStoreRepository dataStoreRepository, CurrentPortalDeptModule currentPortalDeptModule,
      SavedStateHandle savedStateHandle) {
    return new DeleteRespViewModel(defaultRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
