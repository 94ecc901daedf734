/*
 * Builds a DateFilterViewModel from a summary repository, the current portal/department module and
 * a SavedStateHandle. The three providers are stored at construction. Each get() resolves them and
 * hands the results to newInstance in constructor order. create wraps providers in a new factory,
 * and newInstance builds the view model from values already in hand.
 */
package com.zoho.survey.summary.presentation.individual_report.date_filter;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DateFilterViewModel_Factory implements Factory<DateFilterViewModel> {
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public DateFilterViewModel_Factory(Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DateFilterViewModel get() {
    // Every call resolves all three providers afresh and returns a new view model, so callers must
    // not expect the same instance twice.
    return newInstance(summaryRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static DateFilterViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DateFilterViewModel_Factory(summaryRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Arguments go to the constructor unchanged and in the same order, so reordering the
   * constructor's parameters means changing this call and get() together.
   */
  public static DateFilterViewModel newInstance(SurveySummaryRepository summaryRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new DateFilterViewModel(summaryRepository, currentPortalDeptModule, savedStateHandle);
  }
}
