package com.zoho.survey.builder.presentation.create_survey.blank_survey;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.builder.domain.repository.CreateSurveyRepository;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BlankSurveyViewModel_Factory implements Factory<BlankSurveyViewModel> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CreateSurveyRepository> createSurveyRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BlankSurveyViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CreateSurveyRepository> createSurveyRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.createSurveyRepositoryProvider = createSurveyRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BlankSurveyViewModel get() {
    return newInstance(dataStoreRepositoryProvider.get(), createSurveyRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static BlankSurveyViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CreateSurveyRepository> createSurveyRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BlankSurveyViewModel_Factory(dataStoreRepositoryProvider, createSurveyRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  public static BlankSurveyViewModel newInstance(DataStoreRepository dataStoreRepository,
      CreateSurveyRepository createSurveyRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new BlankSurveyViewModel(dataStoreRepository, createSurveyRepository, currentPortalDeptModule, savedStateHandle);
  }
}
