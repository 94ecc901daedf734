/*
 * Wires the app's object graph by hand: a root holder of app-wide objects (network client,
 * Retrofit APIs, databases, repositories, login, preferences) and child holders for retained
 * activity state, activities, fragments, views, services and ViewModels. Each child keeps
 * references to its parents so it can reach their cached objects, and it only ever passes those
 * references down when it creates a builder. Objects are made lazily by SwitchingProvider classes
 * that pick a constructor by integer id; the root wraps almost all of them in DoubleCheck, so each
 * is created once on first use. The ViewModel holder keeps 41 providers that build a new ViewModel
 * on every call. Order matters: Builder.build() must run first, and each holder's constructor
 * fills every provider field before any get().
 */
package com.zoho.survey;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.survey.activity.builder.MultipleChoiceOptionsActivity;
import com.zoho.survey.activity.builder.MultipleChoiceOptionsActivity_MembersInjector;
import com.zoho.survey.activity.login.AuthenticationActivity;
import com.zoho.survey.activity.login.AuthenticationActivity_MembersInjector;
import com.zoho.survey.activity.settings.presentation.viewmodel.SettingsViewModel;
import com.zoho.survey.activity.settings.presentation.viewmodel.SettingsViewModel_HiltModules;
import com.zoho.survey.activity.settings.presentation.viewmodel.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.activity.settings.presentation.viewmodel.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.authentication.HandleRedirectionActivity;
import com.zoho.survey.authentication.HandleRedirectionActivity_MembersInjector;
import com.zoho.survey.authentication.di.SdkModule_ProvidesIAMOAuthSDKFactory;
import com.zoho.survey.authentication.repository.impl.IamRepositoryImpl;
import com.zoho.survey.builder.domain.repository.impl.CreateSurveyRepositoryImpl;
import com.zoho.survey.builder.presentation.create_survey.blank_survey.BlankSurveyViewModel;
import com.zoho.survey.builder.presentation.create_survey.blank_survey.BlankSurveyViewModel_HiltModules;
import com.zoho.survey.builder.presentation.create_survey.blank_survey.BlankSurveyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.builder.presentation.create_survey.blank_survey.BlankSurveyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.builder.presentation.create_survey.copy_survey.CopySurveyListViewModel;
import com.zoho.survey.builder.presentation.create_survey.copy_survey.CopySurveyListViewModel_HiltModules;
import com.zoho.survey.builder.presentation.create_survey.copy_survey.CopySurveyListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.builder.presentation.create_survey.copy_survey.CopySurveyListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.builder.presentation.create_survey.preview.TemplateInfoViewModel;
import com.zoho.survey.builder.presentation.create_survey.preview.TemplateInfoViewModel_HiltModules;
import com.zoho.survey.builder.presentation.create_survey.preview.TemplateInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.builder.presentation.create_survey.preview.TemplateInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.builder.presentation.create_survey.template_survey.TemplateListViewModel;
import com.zoho.survey.builder.presentation.create_survey.template_survey.TemplateListViewModel_HiltModules;
import com.zoho.survey.builder.presentation.create_survey.template_survey.TemplateListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.builder.presentation.create_survey.template_survey.TemplateListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.builder.remote.CreateSurveyApi;
import com.zoho.survey.common.data.portal.PortalDatabase;
import com.zoho.survey.common.data.portal.data.remote.PortalListApi;
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.common.data.portal.data.repository.PortalRepositoryImpl;
import com.zoho.survey.common.data.portal.di.NetworkModule_ProvidePortalListApiFactory;
import com.zoho.survey.common.data.portal.di.PortalsListModule;
import com.zoho.survey.common.data.portal.remote.PortalRepository;
import com.zoho.survey.common.features.webview.WebViewViewModel;
import com.zoho.survey.common.features.webview.WebViewViewModel_HiltModules;
import com.zoho.survey.common.features.webview.WebViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.common.features.webview.WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.common.features.webview.login.LoginViewModel;
import com.zoho.survey.common.features.webview.login.LoginViewModel_HiltModules;
import com.zoho.survey.common.features.webview.login.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.common.features.webview.login.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;
import com.zoho.survey.core.navigation.SurveyNavigatorImpl;
import com.zoho.survey.core.network.callAdapter.ApiResultCallAdapterFactory;
import com.zoho.survey.core.network.di.NetworkModule_ProvidesAuthTokenInterceptorFactory;
import com.zoho.survey.core.network.di.NetworkModule_ProvidesOkHttpClientFactory;
import com.zoho.survey.core.network.di.NetworkModule_ProvidesRetrofitFactory;
import com.zoho.survey.core.network.interceptor.AuthTokenInterceptor;
import com.zoho.survey.core.network.interceptor.HostSelectionInterceptor;
import com.zoho.survey.core.network.payloadencryption.EncryptedSharedPreferences;
import com.zoho.survey.core.network.payloadencryption.PayLoadEncryptionInterceptor;
import com.zoho.survey.core.network.payloadencryption.PreferenceModule;
import com.zoho.survey.core.network.payloadencryption.PreferenceModule_ProvideEncryptedSharedPreferencesFactory;
import com.zoho.survey.core.network.payloadencryption.PreferenceModule_ProvideFirebasePreferenceSharedPreferencesFactory;
import com.zoho.survey.core.network.presentation.BaseViewModel;
import com.zoho.survey.core.network.presentation.BaseViewModel_HiltModules;
import com.zoho.survey.core.network.presentation.BaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.core.network.presentation.BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.feature.onBoard.di.AppModule_ProvideDataStoreRepositoryFactory;
import com.zoho.survey.feature.onBoard.presentation.splash.SplashViewModel;
import com.zoho.survey.feature.onBoard.presentation.tour.TourViewModel;
import com.zoho.survey.feature.onBoard.presentation.tour.TourViewModel_HiltModules;
import com.zoho.survey.feature.onBoard.presentation.tour.TourViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.feature.onBoard.presentation.tour.TourViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.presentation.MainViewModel;
import com.zoho.survey.presentation.MainViewModel_HiltModules;
import com.zoho.survey.presentation.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.presentation.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.data.local.SummaryDatabase;
import com.zoho.survey.summary.data.remote.SurveySummaryApi;
import com.zoho.survey.summary.data.repository.SurveySummaryRepositoryImpl;
import com.zoho.survey.summary.di.DatabaseModule_ProvideSurveyDatabaseFactory;
import com.zoho.survey.summary.di.NetworkModule_ProvideSurveySummaryApiFactory;
import com.zoho.survey.summary.presentation.crosstab_report.CrossTabViewModel;
import com.zoho.survey.summary.presentation.crosstab_report.CrossTabViewModel_HiltModules;
import com.zoho.survey.summary.presentation.crosstab_report.CrossTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.crosstab_report.CrossTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.crosstab_report.new_report.NewCrossTabReportViewModel;
import com.zoho.survey.summary.presentation.crosstab_report.new_report.NewCrossTabReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.crosstab_report.new_report.NewCrossTabReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.crosstab_report.new_report.NewCrossTabReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.custom_report.CustomViewModel;
import com.zoho.survey.summary.presentation.custom_report.CustomViewModel_HiltModules;
import com.zoho.survey.summary.presentation.custom_report.CustomViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.custom_report.CustomViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.custom_report.new_report.NewCustomReportViewModel;
import com.zoho.survey.summary.presentation.custom_report.new_report.NewCustomReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.custom_report.new_report.NewCustomReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.custom_report.new_report.NewCustomReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.customize_chart.CustomizeChartViewModel;
import com.zoho.survey.summary.presentation.customize_chart.CustomizeChartViewModel_HiltModules;
import com.zoho.survey.summary.presentation.customize_chart.CustomizeChartViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.customize_chart.CustomizeChartViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.default_listing.DefaultViewModel;
import com.zoho.survey.summary.presentation.default_listing.DefaultViewModel_HiltModules;
import com.zoho.survey.summary.presentation.default_listing.DefaultViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.default_listing.DefaultViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.delete_responses.DeleteRespViewModel;
import com.zoho.survey.summary.presentation.delete_responses.DeleteRespViewModel_HiltModules;
import com.zoho.survey.summary.presentation.delete_responses.DeleteRespViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.delete_responses.DeleteRespViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.demo.FillingRespDemoViewModel;
import com.zoho.survey.summary.presentation.filling_response.demo.FillingRespDemoViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.demo.FillingRespDemoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.demo.FillingRespDemoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.file.FillingRespFileViewModel;
import com.zoho.survey.summary.presentation.filling_response.file.FillingRespFileViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.file.FillingRespFileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.file.FillingRespFileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.heatmap.FillingRespHeatMapViewModel;
import com.zoho.survey.summary.presentation.filling_response.heatmap.FillingRespHeatMapViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.heatmap.FillingRespHeatMapViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.heatmap.FillingRespHeatMapViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.signature.FillingRespSignatureViewModel;
import com.zoho.survey.summary.presentation.filling_response.signature.FillingRespSignatureViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.signature.FillingRespSignatureViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.signature.FillingRespSignatureViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.text.FillingRespTextViewModel;
import com.zoho.survey.summary.presentation.filling_response.text.FillingRespTextViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.text.FillingRespTextViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.filling_response.text.FillingRespTextViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.filter.CreateFilterViewModel;
import com.zoho.survey.summary.presentation.filter.CreateFilterViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filter.CreateFilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.filter.CreateFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.filter.FilterViewModel;
import com.zoho.survey.summary.presentation.filter.FilterViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filter.FilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.filter.FilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.image_viewer.ImageViewModel;
import com.zoho.survey.summary.presentation.image_viewer.ImageViewModel_HiltModules;
import com.zoho.survey.summary.presentation.image_viewer.ImageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.image_viewer.ImageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.AddResponseNoteViewModel;
import com.zoho.survey.summary.presentation.individual_report.AddResponseNoteViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.AddResponseNoteViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.AddResponseNoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.IndividualViewModel;
import com.zoho.survey.summary.presentation.individual_report.IndividualViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.IndividualViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.IndividualViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.custom_report.CustomIndividualReportViewModel;
import com.zoho.survey.summary.presentation.individual_report.custom_report.CustomIndividualReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.custom_report.CustomIndividualReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.custom_report.CustomIndividualReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.date_filter.DateFilterViewModel;
import com.zoho.survey.summary.presentation.individual_report.date_filter.DateFilterViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.date_filter.DateFilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.date_filter.DateFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.tags.ManageTagsViewModel;
import com.zoho.survey.summary.presentation.individual_report.tags.ManageTagsViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.tags.ManageTagsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.individual_report.tags.ManageTagsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.report_listing.ShareScheduledReportListingViewModel;
import com.zoho.survey.summary.presentation.report_listing.ShareScheduledReportListingViewModel_HiltModules;
import com.zoho.survey.summary.presentation.report_listing.ShareScheduledReportListingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.report_listing.ShareScheduledReportListingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.scheduled_reports.CreateScheduledReportViewModel;
import com.zoho.survey.summary.presentation.scheduled_reports.CreateScheduledReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.scheduled_reports.CreateScheduledReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.scheduled_reports.CreateScheduledReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.shared_reports.CreateSharedReportViewModel;
import com.zoho.survey.summary.presentation.shared_reports.CreateSharedReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.shared_reports.CreateSharedReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.shared_reports.CreateSharedReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.trend_report.TrendViewModel;
import com.zoho.survey.summary.presentation.trend_report.TrendViewModel_HiltModules;
import com.zoho.survey.summary.presentation.trend_report.TrendViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.trend_report.TrendViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.summary.presentation.trend_report.new_report.NewTrendReportViewModel;
import com.zoho.survey.summary.presentation.trend_report.new_report.NewTrendReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.trend_report.new_report.NewTrendReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.summary.presentation.trend_report.new_report.NewTrendReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase;
import com.zoho.survey.surveylist.data.remote.SurveyDetailApi;
import com.zoho.survey.surveylist.data.remote.SurveyListApi;
import com.zoho.survey.surveylist.data.remote.TagsApi;
import com.zoho.survey.surveylist.data.repository.SurveyDetailRepositoryImpl;
import com.zoho.survey.surveylist.data.repository.SurveyListingRepositoryImpl;
import com.zoho.survey.surveylist.data.repository.TagsRepositoryImpl;
import com.zoho.survey.surveylist.di.NetworkModule_ProvideSubscriptionFactory;
import com.zoho.survey.surveylist.di.NetworkModule_ProvideSurveyDetailApiFactory;
import com.zoho.survey.surveylist.di.NetworkModule_ProvideSurveyListApiFactory;
import com.zoho.survey.surveylist.di.NetworkModule_ProvideTagsApiFactory;
import com.zoho.survey.surveylist.navigationDrawer.data.remote.SubscriptionApi;
import com.zoho.survey.surveylist.navigationDrawer.data.repository.SubscriptionRepositoryImpl;
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerViewModel;
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerViewModel_HiltModules;
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_detail.ShareSurveyViewModel;
import com.zoho.survey.surveylist.presentation.survey_detail.ShareSurveyViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_detail.ShareSurveyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_detail.ShareSurveyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_detail.SurveyDetailViewModel;
import com.zoho.survey.surveylist.presentation.survey_detail.SurveyDetailViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_detail.SurveyDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_detail.SurveyDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel;
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_listing_search.SurveyListSearchViewModel;
import com.zoho.survey.surveylist.presentation.survey_listing_search.SurveyListSearchViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_listing_search.SurveyListSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_listing_search.SurveyListSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_shared.SurveySharedViewModel;
import com.zoho.survey.surveylist.presentation.survey_shared.SurveySharedViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_shared.SurveySharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.survey.surveylist.presentation.survey_shared.SurveySharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.survey.surveylist.util.TagsHolder;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root entry point; the private constructor leaves builder() as the only way in. Every graph
 * starts from builder().build(), and all other holders are reached from the returned SingletonC
 * through its retainedComponentBuilder() and serviceComponentBuilder() methods.
 */
public final class DaggerZSurveyDelegate_HiltComponents_SingletonC {
  private DaggerZSurveyDelegate_HiltComponents_SingletonC() {
  }

  /**
   * Each call gives a fresh Builder. Two separate build() calls make two independent graphs, so
   * each graph has its own Retrofit, databases and repositories, and they share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two modules the root holder needs. The application context module is required;
   * the preference module is optional and gets a default in build().
   */
  public static final class Builder {
    /**
     * Source of the Android application Context. Every provider that needs a Context reads it from
     * this module, through the root holder's copy.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Supplies the two SharedPreferences bindings (ids 5 and 30 in the root switch). If it is left
     * null, build() fills it with a new PreferenceModule().
     */
    private PreferenceModule preferenceModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException right away on null. A missing context
     * is then caught at the call site rather than later inside a provider.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Optional setter. It rejects null the same way, so the only way to get the default module is
     * to skip this call entirely.
     */
    public Builder preferenceModule(PreferenceModule preferenceModule) {
      this.preferenceModule = Preconditions.checkNotNull(preferenceModule);
      return this;
    }

    /**
     * Validates the modules and constructs the root holder. Only provider wiring happens here; no
     * repository, database or network object exists until something calls get() on it.
     */
    public ZSurveyDelegate_HiltComponents.SingletonC build() {
      // If applicationContextModule(...) was never called, this throws IllegalStateException.
      // Nearly every provider in the root switch needs the context, so continuing without it is
      // not possible.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Default when the caller gave no PreferenceModule. Both SharedPreferences providers then
      // run against this fresh instance.
      if (preferenceModule == null) {
        this.preferenceModule = new PreferenceModule();
      }
      // Hands both modules to SingletonCImpl. Its constructor stores them and runs initialize and
      // initialize2, which assign every provider field before the object is returned.
      return new SingletonCImpl(applicationContextModule, preferenceModule);
    }
  }

  /**
   * Builds the view-with-fragment holder. It receives the whole parent chain (root, retained,
   * activity, fragment) from FragmentCImpl and needs only the View before build().
   */
  private static final class ViewWithFragmentCBuilder implements ZSurveyDelegate_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Not final because it is filled after construction. view(View) must be called before build().
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null View is rejected right away with NullPointerException rather than at build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ZSurveyDelegate_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view(View) was skipped. The View reaches the holder's
      // constructor, but the holder does not keep it as a field.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds the plain view holder for an activity. It carries the root, retained and activity
   * holders and needs a View before build().
   */
  private static final class ViewCBuilder implements ZSurveyDelegate_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // The same eager null check as the other builders' setters: NullPointerException on null.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ZSurveyDelegate_HiltComponents.ViewC build() {
      // build() stops with IllegalStateException if no View was set.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds a ViewModelCImpl. It is parented on the retained holder rather than on an activity, so
   * ViewModels can reach root and retained-scope objects but nothing from ActivityCImpl. Both the
   * SavedStateHandle and the ViewModelLifecycle must be set before build().
   */
  private static final class ViewModelCBuilder implements ZSurveyDelegate_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // This handle becomes the one SavedStateHandle passed to every ViewModel that the resulting
      // holder constructs.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ZSurveyDelegate_HiltComponents.ViewModelC build() {
      // Both checks run before construction. A builder missing either the handle or the lifecycle
      // fails with IllegalStateException and builds nothing.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds an ActivityCImpl from the retained holder. Only the Activity itself must be supplied.
   */
  private static final class ActivityCBuilder implements ZSurveyDelegate_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ZSurveyDelegate_HiltComponents.ActivityC build() {
      // Without activity(Activity) this throws IllegalStateException. The Activity is passed to
      // the constructor but not kept as a field.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a FragmentCImpl. It carries the activity holder so fragments reuse the activity's
   * ViewModel factory and can spawn view holders.
   */
  private static final class FragmentCBuilder implements ZSurveyDelegate_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ZSurveyDelegate_HiltComponents.FragmentC build() {
      // The Fragment must be set, or IllegalStateException is thrown; the holder does not store
      // the Fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Innermost holder, for views attached to a fragment. In this file it only keeps its parent
   * references and offers no bindings of its own.
   */
  private static final class ViewWithFragmentCImpl extends ZSurveyDelegate_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self-reference kept in the same form as the other holders. Each holder passes itself to
     * builders and providers through a field like this.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment-scope holder. It contributes nothing of its own and routes ViewModel creation through
   * the parent activity holder.
   */
  private static final class FragmentCImpl extends ZSurveyDelegate_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity holder. A fragment's ViewModels therefore use the same 41-entry
     * key set and the same retained parent as the activity's.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call gives a new builder; the whole parent chain plus this fragment holder is passed
      // down so the view holder can reach any ancestor.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Holder for views attached directly to an activity. It keeps its parents but exposes no
   * bindings in this file.
   */
  private static final class ViewCImpl extends ZSurveyDelegate_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity-scope holder. It injects fields into four activity types and hands out the builders
   * for ViewModel, fragment and view holders. It caches nothing itself; every object it needs
   * comes from the root's providers or is built fresh.
   */
  private static final class ActivityCImpl extends ZSurveyDelegate_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * SplashViewModel is built directly, not through the ViewModel map, and a new one is made on
     * every call. It is not among the 41 keyed ViewModels. Its two arguments are the root's cached
     * DataStoreRepository and FirebaseRegistration, which is created from that same
     * DataStoreRepository.
     */
    private SplashViewModel splashViewModel() {
      return new SplashViewModel(singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.firebaseRegistrationProvider.get());
    }

    /**
     * Each call builds a new interceptor from the app context, CurrentPortalDeptModule,
     * IamRepositoryImpl and EncryptedSharedPreferences. The instance injected into
     * SurveyListActivity is therefore a separate object from the one the root placed inside the
     * shared OkHttpClient, though both hold the same cached dependencies.
     */
    private PayLoadEncryptionInterceptor payLoadEncryptionInterceptor() {
      return new PayLoadEncryptionInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.iamRepositoryImplProvider.get(), singletonCImpl.encryptedSharedPreferencesProvider.get());
    }

    /**
     * Public entry point for SurveyListActivity. It forwards to the private helper, which fills
     * the fields in a fixed order.
     */
    @Override
    public void injectSurveyListActivity(SurveyListActivity surveyListActivity) {injectSurveyListActivity2(surveyListActivity);}

    /**
     * Injects only the cached SurveyDetailApi. Each activity instance gets the same
     * Retrofit-backed API object.
     */
    private MultipleChoiceOptionsActivity injectMultipleChoiceOptionsActivity2(
        MultipleChoiceOptionsActivity instance) {
      MultipleChoiceOptionsActivity_MembersInjector.injectSurveyDetailApi(instance, singletonCImpl.provideSurveyDetailApiProvider.get());
      return instance;
    }

    @Override
    public void injectMultipleChoiceOptionsActivity(MultipleChoiceOptionsActivity multipleChoiceOptionsActivity) {injectMultipleChoiceOptionsActivity2(multipleChoiceOptionsActivity);}

    /**
     * Gives the activity the single IamRepositoryImpl. Its first use may create the IAMOAuth2SDK
     * as well, through provider id 3.
     */
    private AuthenticationActivity injectAuthenticationActivity2(AuthenticationActivity instance) {
      AuthenticationActivity_MembersInjector.injectIamRepository(instance, singletonCImpl.iamRepositoryImplProvider.get());
      return instance;
    }

    @Override
    public void injectAuthenticationActivity(AuthenticationActivity authenticationActivity) {injectAuthenticationActivity2(authenticationActivity);}

    /**
     * Injects the raw IAMOAuth2SDK provider's cached instance. This is the same object
     * IamRepositoryImpl was built with.
     */
    private HandleRedirectionActivity injectHandleRedirectionActivity2(
        HandleRedirectionActivity instance) {
      HandleRedirectionActivity_MembersInjector.injectIamOAuthSdk(instance, singletonCImpl.providesIAMOAuthSDKProvider.get());
      return instance;
    }

    @Override
    public void injectHandleRedirectionActivity(HandleRedirectionActivity handleRedirectionActivity) {injectHandleRedirectionActivity2(handleRedirectionActivity);}

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Creates a new factory-factory on each call from the ViewModel key map and a fresh
      // ViewModelCBuilder. Each ViewModel holder built from it gets its own SavedStateHandle.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Lists the 41 ViewModel classes allowed for injection. Keys are class-name strings that
      // LazyClassKeyMap matches against the requested Class, and each value comes from the
      // ViewModel's KeyModule. This set has to match the providers in getHiltViewModelMap; a class
      // missing here cannot be resolved through the factory.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(41).put(AddResponseNoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddResponseNoteViewModel_HiltModules.KeyModule.provide()).put(BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BaseViewModel_HiltModules.KeyModule.provide()).put(BlankSurveyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BlankSurveyViewModel_HiltModules.KeyModule.provide()).put(CopySurveyListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CopySurveyListViewModel_HiltModules.KeyModule.provide()).put(CreateFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateFilterViewModel_HiltModules.KeyModule.provide()).put(CreateScheduledReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateScheduledReportViewModel_HiltModules.KeyModule.provide()).put(CreateSharedReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateSharedReportViewModel_HiltModules.KeyModule.provide()).put(CrossTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CrossTabViewModel_HiltModules.KeyModule.provide()).put(CustomIndividualReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CustomIndividualReportViewModel_HiltModules.KeyModule.provide()).put(CustomViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CustomViewModel_HiltModules.KeyModule.provide()).put(CustomizeChartViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CustomizeChartViewModel_HiltModules.KeyModule.provide()).put(DateFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DateFilterViewModel_HiltModules.KeyModule.provide()).put(DefaultViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DefaultViewModel_HiltModules.KeyModule.provide()).put(DeleteRespViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DeleteRespViewModel_HiltModules.KeyModule.provide()).put(DrawerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DrawerViewModel_HiltModules.KeyModule.provide()).put(FillingRespDemoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FillingRespDemoViewModel_HiltModules.KeyModule.provide()).put(FillingRespFileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FillingRespFileViewModel_HiltModules.KeyModule.provide()).put(FillingRespHeatMapViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FillingRespHeatMapViewModel_HiltModules.KeyModule.provide()).put(FillingRespSignatureViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FillingRespSignatureViewModel_HiltModules.KeyModule.provide()).put(FillingRespTextViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FillingRespTextViewModel_HiltModules.KeyModule.provide()).put(FilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FilterViewModel_HiltModules.KeyModule.provide()).put(ImageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ImageViewModel_HiltModules.KeyModule.provide()).put(IndividualViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IndividualViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainViewModel_HiltModules.KeyModule.provide()).put(ManageTagsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ManageTagsViewModel_HiltModules.KeyModule.provide()).put(NewCrossTabReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewCrossTabReportViewModel_HiltModules.KeyModule.provide()).put(NewCustomReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewCustomReportViewModel_HiltModules.KeyModule.provide()).put(NewTrendReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewTrendReportViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(ShareScheduledReportListingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShareScheduledReportListingViewModel_HiltModules.KeyModule.provide()).put(ShareSurveyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShareSurveyViewModel_HiltModules.KeyModule.provide()).put(SurveyDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SurveyDetailViewModel_HiltModules.KeyModule.provide()).put(SurveyListSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SurveyListSearchViewModel_HiltModules.KeyModule.provide()).put(SurveyListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SurveyListViewModel_HiltModules.KeyModule.provide()).put(SurveySharedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SurveySharedViewModel_HiltModules.KeyModule.provide()).put(TemplateInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TemplateInfoViewModel_HiltModules.KeyModule.provide()).put(TemplateListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TemplateListViewModel_HiltModules.KeyModule.provide()).put(TourViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TourViewModel_HiltModules.KeyModule.provide()).put(TrendViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TrendViewModel_HiltModules.KeyModule.provide()).put(WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WebViewViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder on each call, parented on the retained holder. ViewModels therefore never
      // see this activity holder.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments inherit this activity holder and its ancestors, so fragment-scoped code reaches
      // the same root singletons.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Plain views get the activity chain without any fragment; fragment-hosted views go through
      // FragmentCImpl instead.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Fills five fields in order: SplashViewModel (always a new instance), IamRepositoryImpl,
     * DataStoreRepository, a fresh PayLoadEncryptionInterceptor and SurveyNavigatorImpl. The
     * returned instance is ignored by the public caller.
     */
    private SurveyListActivity injectSurveyListActivity2(SurveyListActivity instance) {
      SurveyListActivity_MembersInjector.injectSplashViewModel(instance, splashViewModel());
      SurveyListActivity_MembersInjector.injectIamRepository(instance, singletonCImpl.iamRepositoryImplProvider.get());
      SurveyListActivity_MembersInjector.injectRepository(instance, singletonCImpl.provideDataStoreRepositoryProvider.get());
      // This interceptor is a new object built for this activity, not the one installed in the
      // OkHttpClient at id 11.
      SurveyListActivity_MembersInjector.injectPayLoadEncryptionInterceptor(instance, payLoadEncryptionInterceptor());
      SurveyListActivity_MembersInjector.injectNavigator(instance, singletonCImpl.surveyNavigatorImplProvider.get());
      return instance;
    }
  }

  /**
   * Per-ViewModel-scope holder. It keeps one SavedStateHandle and 41 providers indexed 0 to 40.
   * None of these providers is wrapped in DoubleCheck, so every get() builds a new ViewModel from
   * root singletons plus this holder's handle.
   */
  private static final class ViewModelCImpl extends ZSurveyDelegate_HiltComponents.ViewModelC {
    /**
     * Every ViewModel made from this holder that takes a SavedStateHandle receives this same
     * object.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed into each SwitchingProvider so the switch can read savedStateHandle when get() runs.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each of the 41 fields below is filled in initialize or initialize2 with a SwitchingProvider
     * whose id picks the constructor. The ids follow the alphabetical order of the ViewModel class
     * names.
     */
    private Provider<AddResponseNoteViewModel> addResponseNoteViewModelProvider;

    private Provider<BaseViewModel> baseViewModelProvider;

    private Provider<BlankSurveyViewModel> blankSurveyViewModelProvider;

    private Provider<CopySurveyListViewModel> copySurveyListViewModelProvider;

    private Provider<CreateFilterViewModel> createFilterViewModelProvider;

    private Provider<CreateScheduledReportViewModel> createScheduledReportViewModelProvider;

    private Provider<CreateSharedReportViewModel> createSharedReportViewModelProvider;

    private Provider<CrossTabViewModel> crossTabViewModelProvider;

    private Provider<CustomIndividualReportViewModel> customIndividualReportViewModelProvider;

    private Provider<CustomViewModel> customViewModelProvider;

    private Provider<CustomizeChartViewModel> customizeChartViewModelProvider;

    private Provider<DateFilterViewModel> dateFilterViewModelProvider;

    private Provider<DefaultViewModel> defaultViewModelProvider;

    private Provider<DeleteRespViewModel> deleteRespViewModelProvider;

    private Provider<DrawerViewModel> drawerViewModelProvider;

    private Provider<FillingRespDemoViewModel> fillingRespDemoViewModelProvider;

    private Provider<FillingRespFileViewModel> fillingRespFileViewModelProvider;

    private Provider<FillingRespHeatMapViewModel> fillingRespHeatMapViewModelProvider;

    private Provider<FillingRespSignatureViewModel> fillingRespSignatureViewModelProvider;

    private Provider<FillingRespTextViewModel> fillingRespTextViewModelProvider;

    private Provider<FilterViewModel> filterViewModelProvider;

    private Provider<ImageViewModel> imageViewModelProvider;

    private Provider<IndividualViewModel> individualViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<ManageTagsViewModel> manageTagsViewModelProvider;

    private Provider<NewCrossTabReportViewModel> newCrossTabReportViewModelProvider;

    private Provider<NewCustomReportViewModel> newCustomReportViewModelProvider;

    private Provider<NewTrendReportViewModel> newTrendReportViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<ShareScheduledReportListingViewModel> shareScheduledReportListingViewModelProvider;

    private Provider<ShareSurveyViewModel> shareSurveyViewModelProvider;

    private Provider<SurveyDetailViewModel> surveyDetailViewModelProvider;

    private Provider<SurveyListSearchViewModel> surveyListSearchViewModelProvider;

    private Provider<SurveyListViewModel> surveyListViewModelProvider;

    private Provider<SurveySharedViewModel> surveySharedViewModelProvider;

    private Provider<TemplateInfoViewModel> templateInfoViewModelProvider;

    private Provider<TemplateListViewModel> templateListViewModelProvider;

    private Provider<TourViewModel> tourViewModelProvider;

    private Provider<TrendViewModel> trendViewModelProvider;

    private Provider<WebViewViewModel> webViewViewModelProvider;

    /**
     * Stores the parents and the handle first, then fills all 41 providers. savedStateHandle must
     * be assigned before the initialize calls, because the providers read it lazily from this
     * holder.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize covers ids 0 to 24 and initialize2 covers ids 25 to 40. Both must finish before
      // getHiltViewModelMap is called, or the map would hold null providers.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 0 maps to case 0 of the switch below. For example,
      // addResponseNoteViewModelProvider.get() builds an AddResponseNoteViewModel from the cached
      // SurveySummaryRepositoryImpl, CurrentPortalDeptModule and this holder's handle.
      this.addResponseNoteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.baseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.blankSurveyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.copySurveyListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.createFilterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.createScheduledReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.createSharedReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.crossTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.customIndividualReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.customViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.customizeChartViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.dateFilterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.defaultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.deleteRespViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.drawerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.fillingRespDemoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.fillingRespFileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.fillingRespHeatMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.fillingRespSignatureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.fillingRespTextViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.filterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.imageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.individualViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Continues the numbering at 25. An id here that has no case in the switch would make get()
      // throw AssertionError.
      this.manageTagsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.newCrossTabReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.newCustomReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.newTrendReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.shareScheduledReportListingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.shareSurveyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.surveyDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.surveyListSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.surveyListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.surveySharedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.templateInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.templateListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.tourViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.trendViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.webViewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Pairs each class-name key with its provider. The raw (Provider) casts let the typed
      // providers fit the javax.inject.Provider<ViewModel> value type. The 41 entries here must
      // match the 41 keys in ActivityCImpl.getViewModelKeys, entry for entry.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(41).put(AddResponseNoteViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addResponseNoteViewModelProvider)).put(BaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) baseViewModelProvider)).put(BlankSurveyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) blankSurveyViewModelProvider)).put(CopySurveyListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) copySurveyListViewModelProvider)).put(CreateFilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createFilterViewModelProvider)).put(CreateScheduledReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createScheduledReportViewModelProvider)).put(CreateSharedReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createSharedReportViewModelProvider)).put(CrossTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) crossTabViewModelProvider)).put(CustomIndividualReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) customIndividualReportViewModelProvider)).put(CustomViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) customViewModelProvider)).put(CustomizeChartViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) customizeChartViewModelProvider)).put(DateFilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dateFilterViewModelProvider)).put(DefaultViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) defaultViewModelProvider)).put(DeleteRespViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) deleteRespViewModelProvider)).put(DrawerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) drawerViewModelProvider)).put(FillingRespDemoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fillingRespDemoViewModelProvider)).put(FillingRespFileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fillingRespFileViewModelProvider)).put(FillingRespHeatMapViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fillingRespHeatMapViewModelProvider)).put(FillingRespSignatureViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fillingRespSignatureViewModelProvider)).put(FillingRespTextViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fillingRespTextViewModelProvider)).put(FilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) filterViewModelProvider)).put(ImageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) imageViewModelProvider)).put(IndividualViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) individualViewModelProvider)).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelProvider)).put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainViewModelProvider)).put(ManageTagsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) manageTagsViewModelProvider)).put(NewCrossTabReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) newCrossTabReportViewModelProvider)).put(NewCustomReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) newCustomReportViewModelProvider)).put(NewTrendReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) newTrendReportViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(ShareScheduledReportListingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) shareScheduledReportListingViewModelProvider)).put(ShareSurveyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) shareSurveyViewModelProvider)).put(SurveyDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) surveyDetailViewModelProvider)).put(SurveyListSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) surveyListSearchViewModelProvider)).put(SurveyListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) surveyListViewModelProvider)).put(SurveySharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) surveySharedViewModelProvider)).put(TemplateInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) templateInfoViewModelProvider)).put(TemplateListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) templateListViewModelProvider)).put(TourViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) tourViewModelProvider)).put(TrendViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) trendViewModelProvider)).put(WebViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) webViewViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty because no ViewModel here is built through assisted injection. All of them come from
      // the plain provider map above.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * One class serves all 41 ViewModel providers. get() dispatches on id, so adding a ViewModel
     * needs a new id, a new field assignment, a new case and new entries in both key maps.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; it decides which case of get() runs. Ids 0 to 40 are valid.
       */
      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.zoho.survey.summary.presentation.individual_report.AddResponseNoteViewModel 
          // AddResponseNoteViewModel pulls its two repositories from cached root providers and
          // reads the handle from its holder at call time.
          return (T) new AddResponseNoteViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 1: // com.zoho.survey.core.network.presentation.BaseViewModel 
          // Takes no dependencies at all. Of the 41 cases, only this one ignores both the root
          // providers and the handle.
          return (T) new BaseViewModel();

          case 2: // com.zoho.survey.builder.presentation.create_survey.blank_survey.BlankSurveyViewModel 
          return (T) new BlankSurveyViewModel(singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.createSurveyRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 3: // com.zoho.survey.builder.presentation.create_survey.copy_survey.CopySurveyListViewModel 
          return (T) new CopySurveyListViewModel(singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.createSurveyRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.surveyListingRepositoryImplProvider.get(), viewModelCImpl.savedStateHandle);

          case 4: // com.zoho.survey.summary.presentation.filter.CreateFilterViewModel 
          return (T) new CreateFilterViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 5: // com.zoho.survey.summary.presentation.scheduled_reports.CreateScheduledReportViewModel 
          return (T) new CreateScheduledReportViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 6: // com.zoho.survey.summary.presentation.shared_reports.CreateSharedReportViewModel 
          return (T) new CreateSharedReportViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 7: // com.zoho.survey.summary.presentation.crosstab_report.CrossTabViewModel 
          return (T) new CrossTabViewModel(singletonCImpl.surveyDetailRepositoryImplProvider.get(), singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 8: // com.zoho.survey.summary.presentation.individual_report.custom_report.CustomIndividualReportViewModel 
          return (T) new CustomIndividualReportViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.surveyDetailRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 9: // com.zoho.survey.summary.presentation.custom_report.CustomViewModel 
          return (T) new CustomViewModel(singletonCImpl.surveyDetailRepositoryImplProvider.get(), singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 10: // com.zoho.survey.summary.presentation.customize_chart.CustomizeChartViewModel 
          return (T) new CustomizeChartViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 11: // com.zoho.survey.summary.presentation.individual_report.date_filter.DateFilterViewModel 
          return (T) new DateFilterViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 12: // com.zoho.survey.summary.presentation.default_listing.DefaultViewModel 
          return (T) new DefaultViewModel(singletonCImpl.surveyDetailRepositoryImplProvider.get(), singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 13: // com.zoho.survey.summary.presentation.delete_responses.DeleteRespViewModel 
          return (T) new DeleteRespViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 14: // com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerViewModel 
          // DrawerViewModel takes seven root singletons and, unlike most cases, no
          // SavedStateHandle. The PortalRepository it gets comes through
          // bindPortalRepositoryProvider, so it is the one cached PortalRepositoryImpl.
          return (T) new DrawerViewModel(singletonCImpl.bindPortalRepositoryProvider.get(), singletonCImpl.surveyNavigatorImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.subscriptionRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.portalsListModuleProvider.get(), singletonCImpl.tagsRepositoryImplProvider.get());

          case 15: // com.zoho.survey.summary.presentation.filling_response.demo.FillingRespDemoViewModel 
          return (T) new FillingRespDemoViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 16: // com.zoho.survey.summary.presentation.filling_response.file.FillingRespFileViewModel 
          return (T) new FillingRespFileViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.iamRepositoryImplProvider.get(), viewModelCImpl.savedStateHandle);

          case 17: // com.zoho.survey.summary.presentation.filling_response.heatmap.FillingRespHeatMapViewModel 
          return (T) new FillingRespHeatMapViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 18: // com.zoho.survey.summary.presentation.filling_response.signature.FillingRespSignatureViewModel 
          return (T) new FillingRespSignatureViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.iamRepositoryImplProvider.get(), viewModelCImpl.savedStateHandle);

          case 19: // com.zoho.survey.summary.presentation.filling_response.text.FillingRespTextViewModel 
          return (T) new FillingRespTextViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 20: // com.zoho.survey.summary.presentation.filter.FilterViewModel 
          return (T) new FilterViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.surveyNavigatorImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 21: // com.zoho.survey.summary.presentation.image_viewer.ImageViewModel 
          return (T) new ImageViewModel(singletonCImpl.iamRepositoryImplProvider.get(), viewModelCImpl.savedStateHandle);

          case 22: // com.zoho.survey.summary.presentation.individual_report.IndividualViewModel 
          // IndividualViewModel receives the same cached TagsHolder that TagsRepositoryImpl was
          // built with. Tag state set through either one is seen by both.
          return (T) new IndividualViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.iamRepositoryImplProvider.get(), singletonCImpl.tagsHolderProvider.get(), singletonCImpl.tagsRepositoryImplProvider.get(), singletonCImpl.surveyDetailRepositoryImplProvider.get(), viewModelCImpl.savedStateHandle);

          case 23: // com.zoho.survey.common.features.webview.login.LoginViewModel 
          // LoginViewModel is built from IamRepositoryImpl, DataStoreRepository and the shared
          // SurveyNavigatorImpl, with no SavedStateHandle.
          return (T) new LoginViewModel(singletonCImpl.iamRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.surveyNavigatorImplProvider.get());

          case 24: // com.zoho.survey.presentation.MainViewModel 
          // MainViewModel uses the SharedPreferences from provider id 30, not id 5. The root keeps
          // the two SharedPreferences bindings apart by field, because their type is the same.
          return (T) new MainViewModel(singletonCImpl.iamRepositoryImplProvider.get(), singletonCImpl.bindPortalRepositoryProvider.get(), singletonCImpl.provideFirebasePreferenceSharedPreferencesProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.portalsListModuleProvider.get());

          case 25: // com.zoho.survey.summary.presentation.individual_report.tags.ManageTagsViewModel 
          return (T) new ManageTagsViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.tagsRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.tagsHolderProvider.get(), viewModelCImpl.savedStateHandle);

          case 26: // com.zoho.survey.summary.presentation.crosstab_report.new_report.NewCrossTabReportViewModel 
          return (T) new NewCrossTabReportViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 27: // com.zoho.survey.summary.presentation.custom_report.new_report.NewCustomReportViewModel 
          return (T) new NewCustomReportViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 28: // com.zoho.survey.summary.presentation.trend_report.new_report.NewTrendReportViewModel 
          return (T) new NewTrendReportViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 29: // com.zoho.survey.activity.settings.presentation.viewmodel.SettingsViewModel 
          // Argument order differs from the other cases: the handle comes first, then
          // DataStoreRepository.
          return (T) new SettingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideDataStoreRepositoryProvider.get());

          case 30: // com.zoho.survey.summary.presentation.report_listing.ShareScheduledReportListingViewModel 
          return (T) new ShareScheduledReportListingViewModel(singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 31: // com.zoho.survey.surveylist.presentation.survey_detail.ShareSurveyViewModel 
          // ShareSurveyViewModel depends only on the holder's SavedStateHandle.
          return (T) new ShareSurveyViewModel(viewModelCImpl.savedStateHandle);

          case 32: // com.zoho.survey.surveylist.presentation.survey_detail.SurveyDetailViewModel 
          // SurveyDetailViewModel takes the SurveyListApi directly as well as the repositories
          // built on it. Both paths use the same Retrofit instance.
          return (T) new SurveyDetailViewModel(singletonCImpl.provideSurveyListApiProvider.get(), singletonCImpl.surveyDetailRepositoryImplProvider.get(), singletonCImpl.surveyListingRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 33: // com.zoho.survey.surveylist.presentation.survey_listing_search.SurveyListSearchViewModel 
          return (T) new SurveyListSearchViewModel(singletonCImpl.surveyListingRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 34: // com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel 
          // The largest constructor, with 11 root singletons plus the handle. Case 35 passes the
          // same argument list to SurveySharedViewModel, so the two share every repository and the
          // TagsHolder.
          return (T) new SurveyListViewModel(singletonCImpl.surveyNavigatorImplProvider.get(), singletonCImpl.surveyDetailRepositoryImplProvider.get(), singletonCImpl.surveyListingRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.bindPortalRepositoryProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.provideSurveyListApiProvider.get(), singletonCImpl.provideSurveyDetailApiProvider.get(), singletonCImpl.subscriptionRepositoryImplProvider.get(), singletonCImpl.tagsRepositoryImplProvider.get(), singletonCImpl.tagsHolderProvider.get(), viewModelCImpl.savedStateHandle);

          case 35: // com.zoho.survey.surveylist.presentation.survey_shared.SurveySharedViewModel 
          return (T) new SurveySharedViewModel(singletonCImpl.surveyNavigatorImplProvider.get(), singletonCImpl.surveyDetailRepositoryImplProvider.get(), singletonCImpl.surveyListingRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), singletonCImpl.bindPortalRepositoryProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.provideSurveyListApiProvider.get(), singletonCImpl.provideSurveyDetailApiProvider.get(), singletonCImpl.subscriptionRepositoryImplProvider.get(), singletonCImpl.tagsRepositoryImplProvider.get(), singletonCImpl.tagsHolderProvider.get(), viewModelCImpl.savedStateHandle);

          case 36: // com.zoho.survey.builder.presentation.create_survey.preview.TemplateInfoViewModel 
          return (T) new TemplateInfoViewModel(singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.createSurveyRepositoryImplProvider.get(), singletonCImpl.surveyDetailRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 37: // com.zoho.survey.builder.presentation.create_survey.template_survey.TemplateListViewModel 
          return (T) new TemplateListViewModel(singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.createSurveyRepositoryImplProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 38: // com.zoho.survey.feature.onBoard.presentation.tour.TourViewModel 
          return (T) new TourViewModel(singletonCImpl.provideDataStoreRepositoryProvider.get());

          case 39: // com.zoho.survey.summary.presentation.trend_report.TrendViewModel 
          return (T) new TrendViewModel(singletonCImpl.surveyDetailRepositoryImplProvider.get(), singletonCImpl.surveySummaryRepositoryImplProvider.get(), singletonCImpl.provideDataStoreRepositoryProvider.get(), singletonCImpl.currentPortalDeptModuleProvider.get(), viewModelCImpl.savedStateHandle);

          case 40: // com.zoho.survey.common.features.webview.WebViewViewModel 
          // WebViewViewModel gets the app Context and the cached OkHttpClient. It therefore shares
          // the same interceptor chain as every Retrofit API.
          return (T) new WebViewViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesOkHttpClientProvider.get());

          // Reached only by an id with no case. It fails loudly instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds the retained holder. A SavedStateHandleHolder is required, and the root passes itself
   * as parent.
   */
  private static final class ActivityRetainedCBuilder implements ZSurveyDelegate_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ZSurveyDelegate_HiltComponents.ActivityRetainedC build() {
      // IllegalStateException if savedStateHandleHolder(...) was not called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Retained-scope holder. It owns one ActivityRetainedLifecycle and is the parent for both
   * activity holders and ViewModel holders, which is how ViewModels reach the root without going
   * through an activity.
   */
  private static final class ActivityRetainedCImpl extends ZSurveyDelegate_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so each retained holder has exactly one lifecycle object, created on
     * the first getActivityRetainedLifecycle() call.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // The holder parameter is passed in but the initializer builds no binding from it; only the
      // lifecycle provider is set up here.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the id 0 result for the life of this retained holder. A new retained
      // holder gets a new lifecycle.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Activities get a builder tied to this retained holder, so activities sharing it also share
      // its ViewModel parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same object on every call within this holder, because of the DoubleCheck set
      // in initialize.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case switch for the retained scope; its id must be 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle comes from the library's static factory method, with no inputs from this
          // graph.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds a service holder from the root; the Service instance must be set.
   */
  private static final class ServiceCBuilder implements ZSurveyDelegate_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ZSurveyDelegate_HiltComponents.ServiceC build() {
      // IllegalStateException if service(Service) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service-scope holder. It keeps only the root reference and has no bindings of its own here.
   */
  private static final class ServiceCImpl extends ZSurveyDelegate_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * App-wide holder. It owns 31 providers, ids 0 to 30, all but one wrapped in DoubleCheck so each
   * object exists once per graph. It also injects fields into ZSurveyDelegate and
   * MyBroadcastReceiver and offers two direct accessors.
   */
  private static final class SingletonCImpl extends ZSurveyDelegate_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final PreferenceModule preferenceModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * The provider fields below each get a DoubleCheck around a SwitchingProvider, except
     * portalRepositoryImplProvider. Field order does not follow id order; what connects a field to
     * its object is the id passed in initialize.
     */
    private Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

    private Provider<PortalsListModule> portalsListModuleProvider;

    private Provider<IAMOAuth2SDK> providesIAMOAuthSDKProvider;

    private Provider<IamRepositoryImpl> iamRepositoryImplProvider;

    /**
     * SharedPreferences from PreferenceModule's encrypted-preferences method (id 5). It is used
     * only to build the EncryptedSharedPreferences wrapper at id 4.
     */
    private Provider<SharedPreferences> provideEncryptedSharedPreferencesProvider;

    private Provider<EncryptedSharedPreferences> encryptedSharedPreferencesProvider;

    private Provider<DataStoreRepository> provideDataStoreRepositoryProvider;

    private Provider<FirebaseRegistration> firebaseRegistrationProvider;

    private Provider<SurveyNavigatorImpl> surveyNavigatorImplProvider;

    private Provider<SurveyDetailApi> provideSurveyDetailApiProvider;

    /**
     * One Retrofit per graph. All seven API providers (ids 9, 14, 15, 20, 23, 26, 28) build from
     * it, so they share one OkHttpClient and one interceptor chain.
     */
    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<AuthTokenInterceptor> providesAuthTokenInterceptorProvider;

    private Provider<SurveyListApi> provideSurveyListApiProvider;

    private Provider<SurveySummaryApi> provideSurveySummaryApiProvider;

    private Provider<SummaryDatabase> summaryDatabaseProvider;

    private Provider<SurveyListingDatabase> surveyListingDatabaseProvider;

    private Provider<SurveyListingRepositoryImpl> surveyListingRepositoryImplProvider;

    private Provider<SurveySummaryRepositoryImpl> surveySummaryRepositoryImplProvider;

    private Provider<CreateSurveyApi> createSurveyApiProvider;

    private Provider<CreateSurveyRepositoryImpl> createSurveyRepositoryImplProvider;

    private Provider<SurveyDetailRepositoryImpl> surveyDetailRepositoryImplProvider;

    private Provider<PortalListApi> providePortalListApiProvider;

    private Provider<PortalDatabase> portalDatabaseProvider;

    private Provider<PortalRepositoryImpl> portalRepositoryImplProvider;

    /**
     * Exposes PortalRepositoryImpl under the PortalRepository type. The DoubleCheck on this field
     * is what makes portal repository access a single instance.
     */
    private Provider<PortalRepository> bindPortalRepositoryProvider;

    private Provider<SubscriptionApi> provideSubscriptionProvider;

    private Provider<SubscriptionRepositoryImpl> subscriptionRepositoryImplProvider;

    private Provider<TagsApi> provideTagsApiProvider;

    private Provider<TagsHolder> tagsHolderProvider;

    private Provider<TagsRepositoryImpl> tagsRepositoryImplProvider;

    /**
     * The second SharedPreferences binding (id 30), from a different PreferenceModule method. Only
     * MainViewModel receives it.
     */
    private Provider<SharedPreferences> provideFirebasePreferenceSharedPreferencesProvider;

    /**
     * Both modules must be stored before initialize runs, because providers read
     * applicationContextModule and preferenceModule from this object when get() is called.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        PreferenceModule preferenceModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.preferenceModule = preferenceModuleParam;
      // Together the two initializers assign all provider fields. No get() may run before both
      // return, since providers look up sibling fields lazily and would hit null otherwise.
      initialize(applicationContextModuleParam, preferenceModuleParam);
      initialize2(applicationContextModuleParam, preferenceModuleParam);


    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final PreferenceModule preferenceModuleParam) {
      // No object is created here: DoubleCheck only wraps the switch, and the
      // CurrentPortalDeptModule is built on its first get().
      this.currentPortalDeptModuleProvider = DoubleCheck.provider(new SwitchingProvider<CurrentPortalDeptModule>(singletonCImpl, 0));
      this.portalsListModuleProvider = DoubleCheck.provider(new SwitchingProvider<PortalsListModule>(singletonCImpl, 1));
      // Id 3 is assigned before id 2, but only assignment happens here. Lookups are deferred, so
      // the order among these lines does not affect which object each field yields.
      this.providesIAMOAuthSDKProvider = DoubleCheck.provider(new SwitchingProvider<IAMOAuth2SDK>(singletonCImpl, 3));
      this.iamRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<IamRepositoryImpl>(singletonCImpl, 2));
      this.provideEncryptedSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 5));
      this.encryptedSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<EncryptedSharedPreferences>(singletonCImpl, 4));
      this.provideDataStoreRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DataStoreRepository>(singletonCImpl, 6));
      this.firebaseRegistrationProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseRegistration>(singletonCImpl, 7));
      this.surveyNavigatorImplProvider = DoubleCheck.provider(new SwitchingProvider<SurveyNavigatorImpl>(singletonCImpl, 8));
      this.provideSurveyDetailApiProvider = DoubleCheck.provider(new SwitchingProvider<SurveyDetailApi>(singletonCImpl, 9));
      this.providesRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 10));
      this.providesOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 11));
      this.providesAuthTokenInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthTokenInterceptor>(singletonCImpl, 12));
      this.provideSurveyListApiProvider = DoubleCheck.provider(new SwitchingProvider<SurveyListApi>(singletonCImpl, 14));
      this.provideSurveySummaryApiProvider = DoubleCheck.provider(new SwitchingProvider<SurveySummaryApi>(singletonCImpl, 15));
      this.summaryDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<SummaryDatabase>(singletonCImpl, 16));
      this.surveyListingDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<SurveyListingDatabase>(singletonCImpl, 17));
      this.surveyListingRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<SurveyListingRepositoryImpl>(singletonCImpl, 18));
      // Id 13 is assigned after ids 14 to 18, the ones it depends on. As with the others, the
      // dependencies are resolved only when get() runs.
      this.surveySummaryRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<SurveySummaryRepositoryImpl>(singletonCImpl, 13));
      this.createSurveyApiProvider = DoubleCheck.provider(new SwitchingProvider<CreateSurveyApi>(singletonCImpl, 20));
      this.createSurveyRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<CreateSurveyRepositoryImpl>(singletonCImpl, 19));
      this.surveyDetailRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<SurveyDetailRepositoryImpl>(singletonCImpl, 21));
      this.providePortalListApiProvider = DoubleCheck.provider(new SwitchingProvider<PortalListApi>(singletonCImpl, 23));
      this.portalDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<PortalDatabase>(singletonCImpl, 24));
      // Left without DoubleCheck: each direct get() on this field would build a new
      // PortalRepositoryImpl. In this file it is read only through bindPortalRepositoryProvider,
      // which caches the first one.
      this.portalRepositoryImplProvider = new SwitchingProvider<PortalRepositoryImpl>(singletonCImpl, 22);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam,
        final PreferenceModule preferenceModuleParam) {
      // Wraps the bare portal provider so the first PortalRepositoryImpl built is reused for every
      // PortalRepository request. The raw cast lets the Impl provider stand in for the interface
      // type.
      this.bindPortalRepositoryProvider = DoubleCheck.provider((Provider) portalRepositoryImplProvider);
      this.provideSubscriptionProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionApi>(singletonCImpl, 26));
      this.subscriptionRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionRepositoryImpl>(singletonCImpl, 25));
      this.provideTagsApiProvider = DoubleCheck.provider(new SwitchingProvider<TagsApi>(singletonCImpl, 28));
      // TagsHolder (id 29) is assigned before TagsRepositoryImpl (id 27), which reads it. One
      // TagsHolder instance is shared by the repository and four ViewModels.
      this.tagsHolderProvider = DoubleCheck.provider(new SwitchingProvider<TagsHolder>(singletonCImpl, 29));
      this.tagsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<TagsRepositoryImpl>(singletonCImpl, 27));
      this.provideFirebasePreferenceSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 30));
    }

    /**
     * Fills two fields on the receiver with the cached CurrentPortalDeptModule and
     * PortalsListModule, the same instances the rest of the graph uses.
     */
    private MyBroadcastReceiver injectMyBroadcastReceiver2(MyBroadcastReceiver instance) {
      MyBroadcastReceiver_MembersInjector.injectCurrentPortalDeptModule(instance, currentPortalDeptModuleProvider.get());
      MyBroadcastReceiver_MembersInjector.injectPortalsListModule(instance, portalsListModuleProvider.get());
      return instance;
    }

    /**
     * Injects the application delegate with the shared IamRepositoryImpl,
     * EncryptedSharedPreferences, CurrentPortalDeptModule and PortalsListModule. Resolving
     * IamRepositoryImpl also creates the IAMOAuth2SDK if it does not exist yet.
     */
    private ZSurveyDelegate injectZSurveyDelegate2(ZSurveyDelegate instance) {
      ZSurveyDelegate_MembersInjector.injectIamRepository(instance, iamRepositoryImplProvider.get());
      // Getting this wrapper first creates the id 5 SharedPreferences through PreferenceModule,
      // using the app Context.
      ZSurveyDelegate_MembersInjector.injectEncryptPref(instance, encryptedSharedPreferencesProvider.get());
      ZSurveyDelegate_MembersInjector.injectCurrentPortalDeptModule(instance, currentPortalDeptModuleProvider.get());
      ZSurveyDelegate_MembersInjector.injectPortalsListModule(instance, portalsListModuleProvider.get());
      return instance;
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set, so the library falls back to its default setting for fragment getContext
      // behavior.
      return Collections.<Boolean>emptySet();
    }

    /**
     * Public hook for the receiver; it forwards to the private helper and ignores its return
     * value.
     */
    @Override
    public void injectMyBroadcastReceiver(MyBroadcastReceiver myBroadcastReceiver) {
      injectMyBroadcastReceiver2(myBroadcastReceiver);
    }

    /**
     * Called with the application delegate, which is already constructed, so only its fields are
     * set here.
     */
    @Override
    public void injectZSurveyDelegate(ZSurveyDelegate zSurveyDelegate) {
      injectZSurveyDelegate2(zSurveyDelegate);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call starts a new retained holder. Each one gets its own ActivityRetainedLifecycle
      // but shares this root's singletons.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call makes a new service builder bound to this root.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public CurrentPortalDeptModule currentPortalDeptModule() {
      // Direct accessor for code that cannot use field injection. It returns the same cached
      // module every caller sees.
      return currentPortalDeptModuleProvider.get();
    }

    @Override
    public EncryptedSharedPreferences encryptedSharedPreferences() {
      // Returns the shared wrapper, creating it and its underlying SharedPreferences on the first
      // call.
      return encryptedSharedPreferencesProvider.get();
    }

    private PayLoadEncryptionInterceptor payLoadEncryptionInterceptor() {
      // Builds a new interceptor on each call. Its only caller in this holder is the OkHttpClient
      // case, which runs once because that provider is cached.
      return new PayLoadEncryptionInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), currentPortalDeptModuleProvider.get(), iamRepositoryImplProvider.get(), encryptedSharedPreferencesProvider.get());
    }

    private HostSelectionInterceptor hostSelectionInterceptor() {
      // Also uncached; the single OkHttpClient build calls it once, passing the shared
      // IamRepositoryImpl.
      return new HostSelectionInterceptor(iamRepositoryImplProvider.get());
    }

    /**
     * Dispatcher for all 31 root bindings, ids 0 to 30. It reads sibling providers from
     * singletonCImpl at call time, which is why field assignment order in initialize does not
     * matter.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      private SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example of a cold first call to surveySummaryRepositoryImplProvider.get(): id 13 asks
        // for id 14, which needs Retrofit (10), which needs OkHttpClient (11). That in turn pulls
        // IamRepositoryImpl (2) and IAMOAuth2SDK (3), AuthTokenInterceptor (12),
        // CurrentPortalDeptModule (0), and EncryptedSharedPreferences (4) on top of
        // SharedPreferences (5). Ids 15 to 18 then reuse the cached Retrofit.
        switch (id) {
          case 0: // com.zoho.survey.core.data.di.CurrentPortalDeptModule 
          // No-argument constructor. Many other providers share this single instance, including
          // the DataStoreRepository (id 6) and the payload interceptor.
          return (T) new CurrentPortalDeptModule();

          case 1: // com.zoho.survey.common.data.portal.di.PortalsListModule 
          return (T) new PortalsListModule();

          case 2: // com.zoho.survey.authentication.repository.impl.IamRepositoryImpl 
          // Needs the cached IAMOAuth2SDK (id 3) plus the app Context. IamRepositoryImpl is read
          // by the OkHttpClient, auth and host-selection interceptors and several ViewModels.
          return (T) new IamRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesIAMOAuthSDKProvider.get());

          case 3: // com.zoho.accounts.zohoaccounts.IAMOAuth2SDK 
          // The SDK is created from the app Context through a static module method; being cached,
          // it is created once per graph.
          return (T) SdkModule_ProvidesIAMOAuthSDKFactory.providesIAMOAuthSDK(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.zoho.survey.core.network.payloadencryption.EncryptedSharedPreferences 
          // Wraps the id 5 SharedPreferences. Every holder of EncryptedSharedPreferences sees the
          // same wrapper over the same file.
          return (T) new EncryptedSharedPreferences(singletonCImpl.provideEncryptedSharedPreferencesProvider.get());

          case 5: // android.content.SharedPreferences 
          // Calls the encrypted-preferences method on the stored PreferenceModule instance, which
          // is the default one when the Builder received none.
          return (T) PreferenceModule_ProvideEncryptedSharedPreferencesFactory.provideEncryptedSharedPreferences(singletonCImpl.preferenceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.zoho.survey.common.data.portal.data.repository.DataStoreRepository 
          // DataStoreRepository is built from the app Context and the shared
          // CurrentPortalDeptModule; FirebaseRegistration (id 7) and many ViewModels reuse it.
          return (T) AppModule_ProvideDataStoreRepositoryFactory.provideDataStoreRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.currentPortalDeptModuleProvider.get());

          case 7: // com.zoho.survey.FirebaseRegistration 
          // Depends on the cached DataStoreRepository, so both hold one shared store.
          return (T) new FirebaseRegistration(singletonCImpl.provideDataStoreRepositoryProvider.get());

          case 8: // com.zoho.survey.core.navigation.SurveyNavigatorImpl 
          return (T) new SurveyNavigatorImpl();

          case 9: // com.zoho.survey.surveylist.data.remote.SurveyDetailApi 
          // Each API object is produced from the one cached Retrofit, so all APIs share its client
          // settings.
          return (T) NetworkModule_ProvideSurveyDetailApiFactory.provideSurveyDetailApi(singletonCImpl.providesRetrofitProvider.get());

          case 10: // retrofit2.Retrofit 
          // A new ApiResultCallAdapterFactory is supplied when Retrofit is built. Since Retrofit
          // is cached, that happens once per graph.
          return (T) NetworkModule_ProvidesRetrofitFactory.providesRetrofit(singletonCImpl.providesOkHttpClientProvider.get(), new ApiResultCallAdapterFactory());

          case 11: // okhttp3.OkHttpClient 
          // Builds the shared client with a new HostSelectionInterceptor, the cached
          // AuthTokenInterceptor and a new PayLoadEncryptionInterceptor. Because this result is
          // cached, those two new interceptors are made only once and live inside the client for
          // the whole graph.
          return (T) NetworkModule_ProvidesOkHttpClientFactory.providesOkHttpClient(singletonCImpl.iamRepositoryImplProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.hostSelectionInterceptor(), singletonCImpl.providesAuthTokenInterceptorProvider.get(), singletonCImpl.payLoadEncryptionInterceptor());

          case 12: // com.zoho.survey.core.network.interceptor.AuthTokenInterceptor 
          // The auth interceptor reads tokens through the shared IamRepositoryImpl; it is cached
          // separately from the client that holds it.
          return (T) NetworkModule_ProvidesAuthTokenInterceptorFactory.providesAuthTokenInterceptor(singletonCImpl.iamRepositoryImplProvider.get());

          case 13: // com.zoho.survey.summary.data.repository.SurveySummaryRepositoryImpl 
          // Needs both list and summary APIs, both databases and the listing repository. All of
          // them resolve to cached instances, so the listing repository here is the one ViewModels
          // also receive.
          return (T) new SurveySummaryRepositoryImpl(singletonCImpl.provideSurveyListApiProvider.get(), singletonCImpl.provideSurveySummaryApiProvider.get(), singletonCImpl.summaryDatabaseProvider.get(), singletonCImpl.surveyListingDatabaseProvider.get(), singletonCImpl.surveyListingRepositoryImplProvider.get());

          case 14: // com.zoho.survey.surveylist.data.remote.SurveyListApi 
          return (T) NetworkModule_ProvideSurveyListApiFactory.provideSurveyListApi(singletonCImpl.providesRetrofitProvider.get());

          case 15: // com.zoho.survey.summary.data.remote.SurveySummaryApi 
          return (T) NetworkModule_ProvideSurveySummaryApiFactory.provideSurveySummaryApi(singletonCImpl.providesRetrofitProvider.get());

          case 16: // com.zoho.survey.summary.data.local.SummaryDatabase 
          // Summary database factory from the summary.di package; the two cases that follow use
          // same-named factories from other packages.
          return (T) DatabaseModule_ProvideSurveyDatabaseFactory.provideSurveyDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 17: // com.zoho.survey.surveylist.data.local.SurveyListingDatabase 
          // Written with its full package name because a different
          // DatabaseModule_ProvideSurveyDatabaseFactory is imported. This one returns the
          // SurveyListingDatabase shared by three repositories.
          return (T) com.zoho.survey.surveylist.di.DatabaseModule_ProvideSurveyDatabaseFactory.provideSurveyDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.zoho.survey.surveylist.data.repository.SurveyListingRepositoryImpl 
          // Shares SurveyListApi and SurveyListingDatabase with the summary and detail
          // repositories.
          return (T) new SurveyListingRepositoryImpl(singletonCImpl.provideSurveyListApiProvider.get(), singletonCImpl.surveyListingDatabaseProvider.get());

          case 19: // com.zoho.survey.builder.domain.repository.impl.CreateSurveyRepositoryImpl 
          // Its only dependency is the cached CreateSurveyApi (id 20).
          return (T) new CreateSurveyRepositoryImpl(singletonCImpl.createSurveyApiProvider.get());

          case 20: // com.zoho.survey.builder.remote.CreateSurveyApi 
          // Fully qualified to avoid clashing with the imported surveylist NetworkModule factory.
          // The result fills the CreateSurveyApi field, so that is the type callers get, whatever
          // the method is called.
          return (T) com.zoho.survey.builder.di.NetworkModule_ProvideSurveyListApiFactory.provideSurveyListApi(singletonCImpl.providesRetrofitProvider.get());

          case 21: // com.zoho.survey.surveylist.data.repository.SurveyDetailRepositoryImpl 
          // Reads the same SurveyListingDatabase as the listing repository, so the two work on one
          // database.
          return (T) new SurveyDetailRepositoryImpl(singletonCImpl.provideSurveyDetailApiProvider.get(), singletonCImpl.surveyListingDatabaseProvider.get());

          case 22: // com.zoho.survey.common.data.portal.data.repository.PortalRepositoryImpl 
          // Built from PortalListApi, PortalDatabase and the shared PortalsListModule. A new one
          // is built each time this case runs, which in this file happens once, behind the
          // DoubleCheck on bindPortalRepositoryProvider.
          return (T) new PortalRepositoryImpl(singletonCImpl.providePortalListApiProvider.get(), singletonCImpl.portalDatabaseProvider.get(), singletonCImpl.portalsListModuleProvider.get());

          case 23: // com.zoho.survey.common.data.portal.data.remote.PortalListApi 
          return (T) NetworkModule_ProvidePortalListApiFactory.providePortalListApi(singletonCImpl.providesRetrofitProvider.get());

          case 24: // com.zoho.survey.common.data.portal.PortalDatabase 
          // The third same-named database factory, from the portal di package, returning the
          // PortalDatabase.
          return (T) com.zoho.survey.common.data.portal.di.DatabaseModule_ProvideSurveyDatabaseFactory.provideSurveyDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 25: // com.zoho.survey.surveylist.navigationDrawer.data.repository.SubscriptionRepositoryImpl 
          // Its only dependency is the cached SubscriptionApi (id 26).
          return (T) new SubscriptionRepositoryImpl(singletonCImpl.provideSubscriptionProvider.get());

          case 26: // com.zoho.survey.surveylist.navigationDrawer.data.remote.SubscriptionApi 
          return (T) NetworkModule_ProvideSubscriptionFactory.provideSubscription(singletonCImpl.providesRetrofitProvider.get());

          case 27: // com.zoho.survey.surveylist.data.repository.TagsRepositoryImpl 
          // Takes the TagsApi and the shared TagsHolder, whose instance ViewModels also receive.
          return (T) new TagsRepositoryImpl(singletonCImpl.provideTagsApiProvider.get(), singletonCImpl.tagsHolderProvider.get());

          case 28: // com.zoho.survey.surveylist.data.remote.TagsApi 
          return (T) NetworkModule_ProvideTagsApiFactory.provideTagsApi(singletonCImpl.providesRetrofitProvider.get());

          case 29: // com.zoho.survey.surveylist.util.TagsHolder 
          // Plain constructor. Being cached, it is the single TagsHolder for the graph.
          return (T) new TagsHolder();

          case 30: // android.content.SharedPreferences 
          // Second SharedPreferences, from the Firebase-preference method on the same
          // PreferenceModule; only MainViewModel reads it.
          return (T) PreferenceModule_ProvideFirebasePreferenceSharedPreferencesFactory.provideFirebasePreferenceSharedPreferences(singletonCImpl.preferenceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Thrown only for an id with no case; any id from 0 to 30 matches a case above.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
