/*
 * Builds a ManageTagsViewModel from five injected dependencies: the summary and tags repositories,
 * the current portal/department module, a TagsHolder and a SavedStateHandle. The factory stores
 * one Provider for each of them. Each get() resolves all five and passes them, in constructor
 * order, to newInstance, which calls the constructor directly. create wraps a set of providers in
 * a new factory.
 */
package com.zoho.survey.summary.presentation.individual_report.tags;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;
import com.zoho.survey.surveylist.domain.repository.TagsRepository;
import com.zoho.survey.surveylist.util.TagsHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ManageTagsViewModel_Factory implements Factory<ManageTagsViewModel> {
  private final Provider<SurveySummaryRepository> summaryRepositoryProvider;

  private final Provider<TagsRepository> tagsRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  /**
   * Whether every view model receives the same TagsHolder depends on how its provider is bound.
   * This factory simply asks the provider once per get() call.
   */
  private final Provider<TagsHolder> tagsHolderProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ManageTagsViewModel_Factory(Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<TagsRepository> tagsRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<TagsHolder> tagsHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.tagsRepositoryProvider = tagsRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.tagsHolderProvider = tagsHolderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ManageTagsViewModel get() {
    // Resolution order follows the constructor's parameter list. If the constructor gains, loses
    // or reorders a parameter, this line, newInstance, the fields and both constructors of this
    // factory must all change in step.
    return newInstance(summaryRepositoryProvider.get(), tagsRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), tagsHolderProvider.get(), savedStateHandleProvider.get());
  }

  public static ManageTagsViewModel_Factory create(
      Provider<SurveySummaryRepository> summaryRepositoryProvider,
      Provider<TagsRepository> tagsRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<TagsHolder> tagsHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ManageTagsViewModel_Factory(summaryRepositoryProvider, tagsRepositoryProvider, currentPortalDeptModuleProvider, tagsHolderProvider, savedStateHandleProvider);
  }

  /**
   * Takes already-resolved dependencies and forwards them unchanged. No null or validity checks
   * happen here, so such checks belong to the view model's constructor.
   */
  public static ManageTagsViewModel newInstance(SurveySummaryRepository summaryRepository,
      TagsRepository tagsRepository, CurrentPortalDeptModule currentPortalDeptModule,
      TagsHolder tagsHolder, SavedStateHandle savedStateHandle) {
    return new ManageTagsViewModel(summaryRepository, tagsRepository, currentPortalDeptModule, tagsHolder, savedStateHandle);
  }
}
