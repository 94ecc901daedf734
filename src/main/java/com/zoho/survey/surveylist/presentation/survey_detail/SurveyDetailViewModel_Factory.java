/*
 * Supplies SurveyDetailViewModel instances to Dagger from six dependency providers. The
 * constructor or create only stores the providers; get resolves every one of them and hands the
 * results to newInstance, which calls the ViewModel constructor, so each get produces a fresh
 * ViewModel. Providers are held rather than instances so that resolution is deferred until a
 * ViewModel is actually requested.
 */
package com.zoho.survey.surveylist.presentation.survey_detail;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.surveylist.data.remote.SurveyListApi;
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository;
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SurveyDetailViewModel_Factory implements Factory<SurveyDetailViewModel> {
  /**
   * Each provider field is final and set once in the constructor; none is queried before get runs,
   * so any scoping a provider applies decides whether its dependency is shared between ViewModels.
   */
  private final Provider<SurveyListApi> surveyListApiProvider;

  private final Provider<SurveyDetailRepository> detailRepositoryProvider;

  private final Provider<SurveyListingRepository> listingRepositoryProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SurveyDetailViewModel_Factory(Provider<SurveyListApi> surveyListApiProvider,
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SurveyListingRepository> listingRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.surveyListApiProvider = surveyListApiProvider;
    this.detailRepositoryProvider = detailRepositoryProvider;
    this.listingRepositoryProvider = listingRepositoryProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SurveyDetailViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in
    // constructor-parameter order; if one throws, the later ones are never queried and no
    // ViewModel is built.
    return newInstance(surveyListApiProvider.get(), detailRepositoryProvider.get(), listingRepositoryProvider.get(), currentPortalDeptModuleProvider.get(), dataStoreRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same six providers in the same order.
   */
  public static SurveyDetailViewModel_Factory create(
      Provider<SurveyListApi> surveyListApiProvider,
      Provider<SurveyDetailRepository> detailRepositoryProvider,
      Provider<SurveyListingRepository> listingRepositoryProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SurveyDetailViewModel_Factory(surveyListApiProvider, detailRepositoryProvider, listingRepositoryProvider, currentPortalDeptModuleProvider, dataStoreRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Builds the ViewModel straight from resolved dependencies without touching any provider; the
   * parameter order mirrors the ViewModel constructor, with the SavedStateHandle last as in get.
   */
  public static SurveyDetailViewModel newInstance(SurveyListApi surveyListApi,
      SurveyDetailRepository detailRepository, SurveyListingRepository listingRepository,
      CurrentPortalDeptModule currentPortalDeptModule, DataStoreRepository dataStoreRepository,
      SavedStateHandle savedStateHandle) {
    return new SurveyDetailViewModel(surveyListApi, detailRepository, listingRepository, currentPortalDeptModule, dataStoreRepository, savedStateHandle);
  }
}
