/*
 * Builds TemplateInfoViewModel instances for Dagger from five dependency providers. The
 * constructor or create stores the providers. Each call to get asks every provider for a value and
 * passes them, in constructor order, to newInstance. Only the providers are shared between calls,
 * so each get builds a new view model.
 */
package com.zoho.survey.builder.presentation.create_survey.preview;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.builder.domain.repository.CreateSurveyRepository;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TemplateInfoViewModel_Factory implements Factory<TemplateInfoViewModel> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CreateSurveyRepository> createSurveyRepositoryProvider;

  /**
   * The detail repository comes third, between the create-survey repository and the portal module;
   * all argument lists keep this order.
   */
  private final Provider<SurveyDetailRepository> detailRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public TemplateInfoViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CreateSurveyRepository> createSurveyRepositoryProvider,
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.createSurveyRepositoryProvider = createSurveyRepositoryProvider;
    this.detailRepositoryProvider = detailRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TemplateInfoViewModel get() {
    // Providers are read at call time, so scoping decides whether a dependency is shared or fresh.
    // The order must match newInstance, with detailRepository third.
    return newInstance(dataStoreRepositoryProvider.get(), createSurveyRepositoryProvider.get(), detailRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static TemplateInfoViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CreateSurveyRepository> createSurveyRepositoryProvider,
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Static entry point that does the same as the public constructor; it does no null checks on
    // the providers.
    return new TemplateInfoViewModel_Factory(dataStoreRepositoryProvider, createSurveyRepositoryProvider, detailRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * Lets code that already holds the five dependencies build the view model directly, without
   * providers.
   */
  public static TemplateInfoViewModel newInstance(DataStoreRepository dataStoreRepository,
      CreateSurveyRepository createSurveyRepository, SurveyDetailRepository detailRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new TemplateInfoViewModel(dataStoreRepository, createSurveyRepository, detailRepository, currentPortalDeptModule, savedStateHandle);
  }
}
