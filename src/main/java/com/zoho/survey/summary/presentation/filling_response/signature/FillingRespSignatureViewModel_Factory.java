/*
 * Builds FillingRespSignatureViewModel instances for Dagger from five injected Providers. The
 * constructor, or the static create method, stores one Provider for each view model constructor
 * argument. Each get call asks every Provider for a value, in a fixed order, and passes the
 * results to newInstance, which calls the view model constructor. The factory keeps no instance of
 * its own, so every get call builds a new view model. Whether the dependencies behind it are
 * shared depends on how each Provider is scoped.
 */
package com.zoho.survey.summary.presentation.filling_response.signature;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FillingRespSignatureViewModel_Factory implements Factory<FillingRespSignatureViewModel> {
  /**
   * Supplies the first constructor argument; the order of arguments in newInstance must match the
   * view model constructor, or the wrong types will not compile.
   */
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  /**
   * Read last on every get call, so each new view model receives whatever handle this Provider
   * returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FillingRespSignatureViewModel_Factory(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.defaultRepositoryProvider = defaultRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FillingRespSignatureViewModel get() {
    // Calls get on the repository, portal module, data store, IAM and saved-state Providers in
    // that order; if any of them throws, no view model is built.
    return newInstance(defaultRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), dataStoreRepositoryProvider.get(), iamRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor that wires the same five Providers.
   */
  public static FillingRespSignatureViewModel_Factory create(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FillingRespSignatureViewModel_Factory(defaultRepositoryProvider, currentPortalDeptModuleProvider, dataStoreRepositoryProvider, iamRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model straight from dependencies already in hand, skipping the Providers; get
   * also goes through it.
   */
  public static FillingRespSignatureViewModel newInstance(
      SurveySummaryRepository defaultRepository, CurrentPortalDeptModule currentPortalDeptModule,
      DataStoreRepository dataStoreRepository, IamRepository iamRepository,
      SavedStateHandle savedStateHandle) {
    return new FillingRespSignatureViewModel(defaultRepository, currentPortalDeptModule, dataStoreRepository, iamRepository, savedStateHandle);
  }
}
