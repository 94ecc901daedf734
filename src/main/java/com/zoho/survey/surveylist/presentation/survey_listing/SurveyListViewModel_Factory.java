/*
 * Supplies SurveyListViewModel instances to Dagger from twelve dependency providers covering
 * navigation, repositories, remote APIs, a tags holder and a SavedStateHandle. The constructor or
 * create only stores the providers; get resolves all twelve and passes them to newInstance, which
 * invokes the ViewModel constructor, so every get yields a new ViewModel. Nothing is resolved at
 * construction time, so building the factory is cheap even when the dependencies are not.
 */
package com.zoho.survey.surveylist.presentation.survey_listing;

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

public final class SurveyListViewModel_Factory implements Factory<SurveyListViewModel> {
  /**
   * All twelve provider fields are final and assigned once; the order in which they are declared
   * matches the order the constructor, create, get and newInstance use, and keeping them aligned
   * matters because the ViewModel constructor is positional.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<SurveyDetailRepository> surveyDetailRepositoryProvider;

  private final Provider<SurveyListingRepository> surveyListingRepoProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<PortalRepository> portalRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<SurveyListApi> surveyListApiProvider;

  /**
   * Two remote API providers, one for listing and one for detail, are held side by side; each
   * reaches the ViewModel as its own constructor argument.
   */
  private final Provider<SurveyDetailApi> surveyDetailApiProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<TagsRepository> tagsRepositoryProvider;

  /**
   * Whether the tags holder or the repositories are shared across ViewModels depends on how their
   * providers are scoped, not on this factory, which just calls get on each.
   */
  private final Provider<TagsHolder> tagsHolderProvider;

  /**
   * The SavedStateHandle provider comes last in every parameter list here, matching its position
   * in the ViewModel constructor.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores references only; a null provider is not detected here and would fail only when get
   * dereferences it.
   */
  public SurveyListViewModel_Factory(Provider<Navigator> navigatorProvider,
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
  public SurveyListViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in declaration order
    // from navigator to SavedStateHandle; an exception from any of them stops the remaining ones
    // from being queried and no ViewModel is created.
    return newInstance(navigatorProvider.get(), surveyDetailRepositoryProvider.get(), surveyListingRepoProvider.get(), currentPortalDeptModuleProvider.get(), portalRepositoryProvider.get(), dataStoreRepositoryProvider.get(), surveyListApiProvider.get(), surveyDetailApiProvider.get(), subscriptionRepositoryProvider.get(), tagsRepositoryProvider.get(), tagsHolderProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same twelve providers in the same order.
   */
  public static SurveyListViewModel_Factory create(Provider<Navigator> navigatorProvider,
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
    return new SurveyListViewModel_Factory(navigatorProvider, surveyDetailRepositoryProvider, surveyListingRepoProvider, currentPortalDeptModuleProvider, portalRepositoryProvider, dataStoreRepositoryProvider, surveyListApiProvider, surveyDetailApiProvider, subscriptionRepositoryProvider, tagsRepositoryProvider, tagsHolderProvider, savedStateHandleProvider);
  }

  /**
   * Builds the ViewModel straight from resolved dependencies without any provider; get delegates
   * here, so the construction path is the same whether dependencies come from providers or are
   * passed in directly.
   */
  public static SurveyListViewModel newInstance(Navigator navigator,
      SurveyDetailRepository surveyDetailRepository, SurveyListingRepository surveyListingRepo,
      CurrentPortalDeptModule currentPortalDeptModule, PortalRepository portalRepository,
      DataStoreRepository dataStoreRepository, SurveyListApi surveyListApi,
      SurveyDetailApi surveyDetailApi, SubscriptionRepository subscriptionRepository,
      TagsRepository tagsRepository, TagsHolder tagsHolder, SavedStateHandle savedStateHandle) {
    return new SurveyListViewModel(navigator, surveyDetailRepository, surveyListingRepo, currentPortalDeptModule, portalRepository, dataStoreRepository, surveyListApi, surveyDetailApi, subscriptionRepository, tagsRepository, tagsHolder, savedStateHandle);
  }
}
