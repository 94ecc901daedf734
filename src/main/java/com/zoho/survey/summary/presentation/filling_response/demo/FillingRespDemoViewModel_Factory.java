/*
 * Builds FillingRespDemoViewModel instances for Dagger from four providers: the summary
 * repository, the data store repository, the current portal/department module and the
 * SavedStateHandle. create wraps the providers once, and each get call resolves all four and hands
 * them to newInstance, which calls the view model's constructor in the same argument order.
 */
package com.zoho.survey.summary.presentation.filling_response.demo;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FillingRespDemoViewModel_Factory implements Factory<FillingRespDemoViewModel> {
  /**
   * Each provider is kept unresolved and queried again on every get, so whether view models share
   * a dependency depends on how that provider is scoped, not on this factory.
   */
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FillingRespDemoViewModel_Factory(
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
  public FillingRespDemoViewModel get() {
    // A fresh view model is built on every call and none is cached here; Java evaluates the
    // arguments left to right, so if an earlier provider throws, the later ones are never queried.
    return newInstance(defaultRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static FillingRespDemoViewModel_Factory create(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FillingRespDemoViewModel_Factory(defaultRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  public static FillingRespDemoViewModel newInstance(SurveySummaryRepository defaultRepository,
      DataStoreRepository dataStoreRepository, CurrentPortalDeptModule currentPortalDeptModule,
      SavedStateHandle savedStateHandle) {
    return new FillingRespDemoViewModel(defaultRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
