/*
 * Builds TemplateListViewModel objects. The four providers are stored when the factory is made and
 * are only asked for values when get() runs. Those values go, in a fixed order, to newInstance,
 * which calls the view model constructor. create() wraps the providers, and newInstance lets a
 * caller that already holds the four dependencies skip them.
 */
package com.zoho.survey.builder.presentation.create_survey.template_survey;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.builder.domain.repository.CreateSurveyRepository;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TemplateListViewModel_Factory implements Factory<TemplateListViewModel> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CreateSurveyRepository> createSurveyRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only keeps the provider references and resolves nothing, so a provider that cannot supply its
   * value fails at get() time, not here.
   */
  public TemplateListViewModel_Factory(
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CreateSurveyRepository> createSurveyRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.createSurveyRepositoryProvider = createSurveyRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TemplateListViewModel get() {
    // Every call resolves all four providers again and runs the constructor anew, so two get()
    // calls return two distinct view models. The argument order must match the constructor: data
    // store repository, create-survey repository, portal department module, then the saved state
    // handle.
    return newInstance(dataStoreRepositoryProvider.get(), createSurveyRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static TemplateListViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CreateSurveyRepository> createSurveyRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TemplateListViewModel_Factory(dataStoreRepositoryProvider, createSurveyRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  public static TemplateListViewModel newInstance(DataStoreRepository dataStoreRepository,
      CreateSurveyRepository createSurveyRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new TemplateListViewModel(dataStoreRepository, createSurveyRepository, currentPortalDeptModule, savedStateHandle);
  }
}
