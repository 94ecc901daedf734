/*
 * Builds CopySurveyListViewModel instances for Dagger from five dependency providers. The
 * constructor or create stores the providers. Each call to get then asks every provider for a
 * value and passes the five values, in constructor order, to newInstance, which calls the view
 * model constructor. Only the stored providers are shared between calls, so each get builds a new
 * view model.
 */
package com.zoho.survey.builder.presentation.create_survey.copy_survey;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.builder.domain.repository.CreateSurveyRepository;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CopySurveyListViewModel_Factory implements Factory<CopySurveyListViewModel> {
  /**
   * Providers are stored instead of values, so nothing is resolved until get runs.
   */
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CreateSurveyRepository> createSurveyRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SurveyListingRepository> surveyListingRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CopySurveyListViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CreateSurveyRepository> createSurveyRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SurveyListingRepository> surveyListingRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.createSurveyRepositoryProvider = createSurveyRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.surveyListingRepositoryProvider = surveyListingRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CopySurveyListViewModel get() {
    // Providers are read here, at call time, so a scoped provider may return a shared dependency
    // while an unscoped one builds a fresh one. The argument order must match newInstance's
    // parameters.
    return newInstance(dataStoreRepositoryProvider.get(), createSurveyRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), surveyListingRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point that does the same as the public constructor; it does no null checks on the
   * providers.
   */
  public static CopySurveyListViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CreateSurveyRepository> createSurveyRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SurveyListingRepository> surveyListingRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CopySurveyListViewModel_Factory(dataStoreRepositoryProvider, createSurveyRepositoryProvider, currentPortalDeptModuleProvider, surveyListingRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Lets code that already holds the five dependencies build the view model directly, without
   * providers; SavedStateHandle is passed through unchanged.
   */
  public static CopySurveyListViewModel newInstance(DataStoreRepository dataStoreRepository,
      CreateSurveyRepository createSurveyRepository,
      CurrentPortalDeptModule currentPortalDeptModule,
      SurveyListingRepository surveyListingRepository, SavedStateHandle savedStateHandle) {
    return new CopySurveyListViewModel(dataStoreRepository, createSurveyRepository, currentPortalDeptModule, surveyListingRepository, savedStateHandle);
  }
}
