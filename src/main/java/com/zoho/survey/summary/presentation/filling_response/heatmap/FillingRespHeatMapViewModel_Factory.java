/*
 * Builds FillingRespHeatMapViewModel instances for Dagger from three providers: the summary
 * repository, the current portal/department module and the SavedStateHandle. create wraps the
 * providers once, and each get call resolves all three and passes them to newInstance, which calls
 * the view model's constructor in the same order.
 */
package com.zoho.survey.summary.presentation.filling_response.heatmap;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FillingRespHeatMapViewModel_Factory implements Factory<FillingRespHeatMapViewModel> {
  /**
   * Providers are kept unresolved and queried on every get, so their own scoping decides whether
   * dependencies are shared.
   */
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FillingRespHeatMapViewModel_Factory(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FillingRespHeatMapViewModel get() {
    // A fresh view model is built on every call and none is cached here; the providers are
    // resolved left to right, so if an earlier one throws, the later ones are never queried.
    return newInstance(summaryRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static FillingRespHeatMapViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FillingRespHeatMapViewModel_Factory(summaryRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  public static FillingRespHeatMapViewModel newInstance(SurveySummaryRepository summaryRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new FillingRespHeatMapViewModel(summaryRepository, currentPortalDeptModule, savedStateHandle);
  }
}
