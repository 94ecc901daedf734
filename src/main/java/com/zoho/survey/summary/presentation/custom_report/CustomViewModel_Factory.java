/*
 * Builds CustomViewModel instances for Dagger. The constructor stores five providers, and get()
 * takes one value from each and passes them to newInstance, which calls the view model's
 * constructor. create() builds the factory from the providers. newInstance can be called directly
 * when the values are already at hand. This view model takes the data store repository before the
 * portal-department module, which is the reverse of the cross-tab factory. Both are separate
 * types, so swapping them would fail to compile rather than pass the wrong value silently.
 */
package com.zoho.survey.summary.presentation.custom_report;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomViewModel_Factory implements Factory<CustomViewModel> {
  /**
   * Of the three report factories here, only this one takes the survey detail repository.
   */
  private final Provider<SurveyDetailRepository> detailRepositoryProvider;

  /**
   * Despite its name, this provider yields the same SurveySummaryRepository type that the other
   * two factories name summaryRepository.
   */
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CustomViewModel_Factory(Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.detailRepositoryProvider = detailRepositoryProvider;
    this.defaultRepositoryProvider = defaultRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Each call builds a new CustomViewModel.
   */
  @Override
  public CustomViewModel get() {
    // All five providers are asked anew on each call, in the order of the constructor's
    // parameters.
    return newInstance(detailRepositoryProvider.get(), defaultRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Same as calling the constructor; static so callers need no instance to build the factory.
   */
  public static CustomViewModel_Factory create(
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CustomViewModel_Factory(detailRepositoryProvider, defaultRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Calls the view model constructor with no extra work, so any argument checks come from that
   * constructor.
   */
  public static CustomViewModel newInstance(SurveyDetailRepository detailRepository,
      SurveySummaryRepository defaultRepository, DataStoreRepository dataStoreRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new CustomViewModel(detailRepository, defaultRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
