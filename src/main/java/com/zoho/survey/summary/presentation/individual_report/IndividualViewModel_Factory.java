/*
 * Supplies IndividualViewModel instances to Dagger and Hilt from seven providers. They cover the
 * survey summary and survey detail repositories, the IAM repository, a TagsHolder, the tags
 * repository, the current portal-department module and a SavedStateHandle. The constructor or
 * create keeps the providers. get resolves all seven on every call and passes the values to
 * newInstance, which calls the view model constructor.
 */
package com.zoho.survey.summary.presentation.individual_report;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository;
import com.zoho.survey.surveylist.domain.repository.TagsRepository;
import com.zoho.survey.surveylist.util.TagsHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IndividualViewModel_Factory implements Factory<IndividualViewModel> {
  /**
   * There is one final provider per IndividualViewModel constructor argument, each set once when
   * the factory is built.
   */
  private final Provider<SurveySummaryRepository> defaultRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<TagsHolder> tagsHolderProvider;

  private final Provider<TagsRepository> tagsRepositoryProvider;

  private final Provider<SurveyDetailRepository> detailRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the providers, so nothing is resolved until get is called.
   */
  public IndividualViewModel_Factory(Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<IamRepository> iamRepositoryProvider, Provider<TagsHolder> tagsHolderProvider,
      Provider<TagsRepository> tagsRepositoryProvider,
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.defaultRepositoryProvider = defaultRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.tagsHolderProvider = tagsHolderProvider;
    this.tagsRepositoryProvider = tagsRepositoryProvider;
    this.detailRepositoryProvider = detailRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public IndividualViewModel get() {
    // Arguments follow the view model constructor's order: summary repository, portal-department
    // module, IAM repository, tags holder, tags repository, detail repository, saved state. A new
    // dependency needs a field, a parameter on this constructor and on create, and an argument
    // here and in newInstance.
    return newInstance(defaultRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), iamRepositoryProvider.get(), tagsHolderProvider.get(), tagsRepositoryProvider.get(), detailRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Equivalent to calling the constructor, with the providers in the same order.
   */
  public static IndividualViewModel_Factory create(
      Provider<SurveySummaryRepository> defaultRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<IamRepository> iamRepositoryProvider, Provider<TagsHolder> tagsHolderProvider,
      Provider<TagsRepository> tagsRepositoryProvider,
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new IndividualViewModel_Factory(defaultRepositoryProvider, currentPortalDeptModuleProvider, iamRepositoryProvider, tagsHolderProvider, tagsRepositoryProvider, detailRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model from already resolved values, without any provider.
   */
  public static IndividualViewModel newInstance(SurveySummaryRepository defaultRepository,
      CurrentPortalDeptModule currentPortalDeptModule, IamRepository iamRepository,
      TagsHolder tagsHolder, TagsRepository tagsRepository, SurveyDetailRepository detailRepository,
      SavedStateHandle savedStateHandle) {
    return new IndividualViewModel(defaultRepository, currentPortalDeptModule, iamRepository, tagsHolder, tagsRepository, detailRepository, savedStateHandle);
  }
}
