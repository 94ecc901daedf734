/*
 * Creates AddResponseNoteViewModel instances for Dagger and Hilt from three providers: a
 * SurveySummaryRepository, a CurrentPortalDeptModule and a SavedStateHandle. The constructor or
 * create keeps the providers without resolving them. get resolves each provider and passes the
 * values to newInstance, which calls the view model constructor.
 */
package com.zoho.survey.summary.presentation.individual_report;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddResponseNoteViewModel_Factory implements Factory<AddResponseNoteViewModel> {
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AddResponseNoteViewModel_Factory(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.defaultRepositoryProvider = defaultRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AddResponseNoteViewModel get() {
    // Every call reads all three providers again, in the order repository, portal-department
    // module, saved state. Each view model therefore gets whatever instances the scoping of those
    // providers returns.
    return newInstance(defaultRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static AddResponseNoteViewModel_Factory create(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AddResponseNoteViewModel_Factory(defaultRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Takes already resolved values, so it builds the view model without touching any provider. The
   * arguments are passed to the constructor unchanged and in the same order.
   */
  public static AddResponseNoteViewModel newInstance(SurveySummaryRepository defaultRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new AddResponseNoteViewModel(defaultRepository, currentPortalDeptModule, savedStateHandle);
  }
}
