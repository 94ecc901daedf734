/*
 * Builds CustomizeChartViewModel instances for dependency injection. It holds one provider per
 * constructor argument and asks each provider for a value only when a view model is requested.
 * get() fetches the summary repository, the portal/department module and the SavedStateHandle in
 * constructor order and passes them to newInstance, which calls the constructor directly. create()
 * is the static entry point that wires the providers in.
 */
package com.zoho.survey.summary.presentation.customize_chart;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomizeChartViewModel_Factory implements Factory<CustomizeChartViewModel> {
  private final Provider<SurveySummaryRepository> repositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CustomizeChartViewModel_Factory(Provider<SurveySummaryRepository> repositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CustomizeChartViewModel get() {
    // Every call to get() builds a new view model. Whether two view models share a repository
    // depends on how that provider is scoped, not on this factory.
    return newInstance(repositoryProvider.get(), currentPortalDeptModuleProvider.get(), savedStateHandleProvider.get());
  }

  public static CustomizeChartViewModel_Factory create(
      Provider<SurveySummaryRepository> repositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CustomizeChartViewModel_Factory(repositoryProvider, currentPortalDeptModuleProvider, savedStateHandleProvider);
  }

  /**
   * This method is static so a view model can be built from dependencies that are already
   * resolved, without a factory instance.
   */
  public static CustomizeChartViewModel newInstance(SurveySummaryRepository repository,
      CurrentPortalDeptModule currentPortalDeptModule, SavedStateHandle savedStateHandle) {
    return new CustomizeChartViewModel(repository, currentPortalDeptModule, savedStateHandle);
  }
}
