/*
 * Builds a CustomIndividualReportViewModel from four injected dependencies. The factory keeps one
 * Provider per constructor argument. Each get() asks every provider for a value and passes the
 * four results, in constructor order, to newInstance, which calls the view model constructor
 * directly. The static create method wraps a set of providers in a new factory. newInstance can
 * also be called on its own when the dependencies are already resolved.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomIndividualReportViewModel_Factory implements Factory<CustomIndividualReportViewModel> {
  /**
   * Field order mirrors the constructor's parameter order (summary repository, detail repository,
   * portal/department module, saved state handle), and get() must pass them in that same order.
   */
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<SurveyDetailRepository> detailRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CustomIndividualReportViewModel_Factory(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.detailRepositoryProvider = detailRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CustomIndividualReportViewModel get() {
    // Providers are asked again on every call, so each get() builds a new view model. Whether the
    // dependencies inside it are shared or fresh depends on how each provider is bound.
    return newInstance(summaryRepositoryProvider.get(), detailRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static CustomIndividualReportViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CustomIndividualReportViewModel_Factory(summaryRepositoryProvider, detailRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Passes the resolved dependencies straight to the constructor with no checks of its own, so a
   * null argument reaches the constructor unchanged.
   */
  public static CustomIndividualReportViewModel newInstance(
      SurveySummaryRepository summaryRepository, SurveyDetailRepository detailRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new CustomIndividualReportViewModel(summaryRepository, detailRepository, currentPortalDeptModule, savedStateHandle);
  }
}
