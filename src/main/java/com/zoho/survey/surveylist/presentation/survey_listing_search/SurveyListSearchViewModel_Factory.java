/*
 * Builds SurveyListSearchViewModel instances for dependency injection: four providers are stored,
 * and each get() call asks every provider for a value and passes the four results to the view
 * model's constructor. create() wraps a set of providers in a new factory. newInstance() takes
 * values that are already resolved, so a caller that holds the objects can build the view model
 * without going through providers.
 */
package com.zoho.survey.surveylist.presentation.survey_listing_search;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SurveyListSearchViewModel_Factory implements Factory<SurveyListSearchViewModel> {
  private final Provider<SurveyListingRepository> repositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SurveyListSearchViewModel_Factory(
      Provider<SurveyListingRepository> repositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SurveyListSearchViewModel get() {
    // Providers are queried in constructor-argument order on every call, and newInstance() uses
    // new, so each get() returns a fresh view model; whether the dependencies themselves are
    // shared between calls is decided by how each provider is bound.
    return newInstance(repositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static SurveyListSearchViewModel_Factory create(
      Provider<SurveyListingRepository> repositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SurveyListSearchViewModel_Factory(repositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Static, so it needs no factory instance; the arguments pass straight through in the same order
   * as the view model's constructor, with no null checks.
   */
  public static SurveyListSearchViewModel newInstance(SurveyListingRepository repository,
      DataStoreRepository dataStoreRepository, CurrentPortalDeptModule currentPortalDeptModule,
      SavedStateHandle savedStateHandle) {
    return new SurveyListSearchViewModel(repository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
