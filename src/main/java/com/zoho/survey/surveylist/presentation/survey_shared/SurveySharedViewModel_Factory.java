/*
 * Builds SurveySharedViewModel for dependency injection from twelve providers covering navigation,
 * survey list and detail repositories and APIs, portal and data-store access, subscriptions, tags
 * and saved state. The constructor only stores the providers and resolves nothing. get() pulls one
 * value from each provider and passes them to newInstance(), which calls the view model
 * constructor directly. create() is the static route to a factory, and newInstance() lets a caller
 * that already holds all twelve objects build the view model without providers.
 */
package com.zoho.survey.surveylist.presentation.survey_shared;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.common.data.portal.remote.PortalRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.core.navigation.Navigator;
import com.zoho.survey.surveylist.data.remote.SurveyDetailApi;
import com.zoho.survey.surveylist.data.remote.SurveyListApi;
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository;
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository;
import com.zoho.survey.surveylist.domain.repository.TagsRepository;
import com.zoho.survey.surveylist.navigationDrawer.domain.repository.SubscriptionRepository;
import com.zoho.survey.surveylist.util.TagsHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SurveySharedViewModel_Factory implements Factory<SurveySharedViewModel> {
  /**
   * Providers are kept rather than their values so that resolution waits until get(); a provider
   * that fails does so only when a view model is requested, not when this factory is built.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<SurveyDetailRepository> surveyDetailRepositoryProvider;

  private final Provider<SurveyListingRepository> surveyListingRepoProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<PortalRepository> portalRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<SurveyListApi> surveyListApiProvider;

  private final Provider<SurveyDetailApi> surveyDetailApiProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<TagsRepository> tagsRepositoryProvider;

  /**
   * TagsHolder is passed through like every other dependency with no special handling, so whether
   * separate get() calls share one holder depends only on how its provider is bound.
   */
  private final Provider<TagsHolder> tagsHolderProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SurveySharedViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<SurveyDetailRepository> surveyDetailRepositoryProvider,
      Provider<SurveyListingRepository> surveyListingRepoProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<PortalRepository> portalRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SurveyListApi> surveyListApiProvider,
      Provider<SurveyDetailApi> surveyDetailApiProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<TagsRepository> tagsRepositoryProvider, Provider<TagsHolder> tagsHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.navigatorProvider = navigatorProvider;
    this.surveyDetailRepositoryProvider = surveyDetailRepositoryProvider;
    this.surveyListingRepoProvider = surveyListingRepoProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.portalRepositoryProvider = portalRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.surveyListApiProvider = surveyListApiProvider;
    this.surveyDetailApiProvider = surveyDetailApiProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.tagsRepositoryProvider = tagsRepositoryProvider;
    this.tagsHolderProvider = tagsHolderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SurveySharedViewModel get() {
    // Each call resolves all twelve providers in constructor order and builds a new view model.
    // Any change to the view model constructor's parameter list has to be mirrored in the fields,
    // both constructors, create() and newInstance(). For example, adding a thirteenth dependency
    // needs a thirteenth provider field here, or this call will not compile.
    return newInstance(navigatorProvider.get(), surveyDetailRepositoryProvider.get(), surveyListingRepoProvider.get(), currentPortalDeptModuleProvider.get(), portalRepositoryProvider.get(), dataStoreRepositoryProvider.get(), surveyListApiProvider.get(), surveyDetailApiProvider.get(), subscriptionRepositoryProvider.get(), tagsRepositoryProvider.get(), tagsHolderProvider.get(), savedStateHandleProvider.get());
  }

  public static SurveySharedViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<SurveyDetailRepository> surveyDetailRepositoryProvider,
      Provider<SurveyListingRepository> surveyListingRepoProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<PortalRepository> portalRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SurveyListApi> surveyListApiProvider,
      Provider<SurveyDetailApi> surveyDetailApiProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<TagsRepository> tagsRepositoryProvider, Provider<TagsHolder> tagsHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Only forwards to the public constructor and performs no checks, so a null provider is stored
    // as given and fails only when get() calls it.
    return new SurveySharedViewModel_Factory(navigatorProvider, surveyDetailRepositoryProvider, surveyListingRepoProvider, currentPortalDeptModuleProvider, portalRepositoryProvider, dataStoreRepositoryProvider, surveyListApiProvider, surveyDetailApiProvider, subscriptionRepositoryProvider, tagsRepositoryProvider, tagsHolderProvider, savedStateHandleProvider);
  }

  /**
   * Passes its twelve arguments unchanged and in the same order to the view model constructor,
   * with no null checks; because it is static, it needs no factory instance.
   */
  public static SurveySharedViewModel newInstance(Navigator navigator,
      SurveyDetailRepository surveyDetailRepository,
      SurveyListingRepository surveyListingRepo,
      CurrentPortalDeptModule currentPortalDeptModule, PortalRepository portalRepository,
      DataStoreRepository dataStoreRepository, SurveyListApi surveyListApi,
      SurveyDetailApi surveyDetailApi, SubscriptionRepository subscriptionRepository,
      TagsRepository tagsRepository, TagsHolder tagsHolder, SavedStateHandle savedStateHandle) {
    return new SurveySharedViewModel(navigator, surveyDetailRepository, surveyListingRepo, currentPortalDeptModule, portalRepository, dataStoreRepository, surveyListApi, surveyDetailApi, subscriptionRepository, tagsRepository, tagsHolder, savedStateHandle);
  }
}
