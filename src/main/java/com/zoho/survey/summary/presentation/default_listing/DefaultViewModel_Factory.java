/*
 * Builds DefaultViewModel instances for dependency injection from five providers: the survey
 * detail repository, the survey summary repository, the data store repository, the
 * portal/department module and the SavedStateHandle. get() asks each provider for a value in
 * constructor order and passes the values to newInstance, which calls the constructor directly.
 * create() is the static entry point that wires the providers in. Because the providers are
 * queried on each get(), a new view model is built every time, and whether its dependencies are
 * shared depends on how those providers are scoped.
 */
package com.zoho.survey.summary.presentation.default_listing;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultViewModel_Factory implements Factory<DefaultViewModel> {
  private final Provider<SurveyDetailRepository> detailRepositoryProvider;

  /**
   * Supplies the SurveySummaryRepository. Its name differs from its type, but it fills the
   * constructor's second argument.
   */
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public DefaultViewModel_Factory(Provider<SurveyDetailRepository> detailRepositoryProvider,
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

  @Override
  public DefaultViewModel get() {
    return newInstance(detailRepositoryProvider.get(), defaultRepositoryProvider.get(), dataStoreRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static DefaultViewModel_Factory create(
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DefaultViewModel_Factory(detailRepositoryProvider, defaultRepositoryProvider, dataStoreRepositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * This method is static so the view model can be built from dependencies that are already
   * resolved, without a factory instance. The argument order must match the DefaultViewModel
   * constructor.
   */
  public static DefaultViewModel newInstance(SurveyDetailRepository detailRepository,
      SurveySummaryRepository defaultRepository, DataStoreRepository dataStoreRepository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new DefaultViewModel(detailRepository, defaultRepository, dataStoreRepository, currentPortalDeptModule, savedStateHandle);
  }
}
