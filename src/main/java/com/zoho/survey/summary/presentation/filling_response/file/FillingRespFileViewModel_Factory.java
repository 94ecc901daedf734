/*
 * Builds FillingRespFileViewModel instances for Dagger from five providers: the summary
 * repository, the data store repository, the current portal/department module, the IamRepository
 * and the SavedStateHandle. create wraps the providers once, and each get call resolves all five
 * and passes them to newInstance, which calls the view model's constructor in the same argument
 * order.
 */
package com.zoho.survey.summary.presentation.filling_response.file;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FillingRespFileViewModel_Factory implements Factory<FillingRespFileViewModel> {
  /**
   * Each provider is kept unresolved and queried again on every get, so whether view models share
   * a dependency depends on how that provider is scoped, not on this factory.
   */
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FillingRespFileViewModel_Factory(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.defaultRepositoryProvider = defaultRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FillingRespFileViewModel get() {
    // A fresh view model is built on every call and none is cached here; the providers are
    // resolved left to right, so if an earlier one throws, the later ones are never queried.
    return newInstance(defaultRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), iamRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static FillingRespFileViewModel_Factory create(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FillingRespFileViewModel_Factory(defaultRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, iamRepositoryProvider, savedStateHandleProvider);
  }

  public static FillingRespFileViewModel newInstance(SurveySummaryRepository defaultRepository,
      DataStoreRepository dataStoreRepository, CurrentPortalDeptModule currentPortalDeptModule,
      IamRepository iamRepository, SavedStateHandle savedStateHandle) {
    // The argument order must match the view model constructor; callers that already hold resolved
    // dependencies can call newInstance directly without any providers.
    return new FillingRespFileViewModel(defaultRepository, dataStoreRepository, currentPortalDeptModule, iamRepository, savedStateHandle);
  }
}
