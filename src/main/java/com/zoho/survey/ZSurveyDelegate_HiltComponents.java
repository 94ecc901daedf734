/*
 * Declares the Dagger component tree that Hilt builds for the app, as nested types inside one
 * holder class. SingletonC is the root and reaches ActivityRetainedC and ServiceC;
 * ActivityRetainedC reaches ActivityC and ViewModelC; ActivityC reaches FragmentC and ViewC;
 * FragmentC reaches ViewWithFragmentC. Each link is a small module that names the child in its
 * subcomponents list and binds the child's Builder to the matching Hilt builder interface, so a
 * parent can hand out child builders under the generic type. The entry-point and injector
 * interfaces each component implements are how Hilt's component managers and the injected Android
 * classes get builders and bindings from that component.
 */
package com.zoho.survey;

import com.zoho.survey.activity.builder.MultipleChoiceOptionsActivity_GeneratedInjector;
import com.zoho.survey.activity.login.AuthenticationActivity_GeneratedInjector;
import com.zoho.survey.activity.settings.presentation.viewmodel.SettingsViewModel_HiltModules;
import com.zoho.survey.authentication.HandleRedirectionActivity_GeneratedInjector;
import com.zoho.survey.authentication.di.RepositoryModule;
import com.zoho.survey.authentication.di.SdkModule;
import com.zoho.survey.builder.di.NetworkModule;
import com.zoho.survey.builder.presentation.create_survey.blank_survey.BlankSurveyViewModel_HiltModules;
import com.zoho.survey.builder.presentation.create_survey.copy_survey.CopySurveyListViewModel_HiltModules;
import com.zoho.survey.builder.presentation.create_survey.preview.TemplateInfoViewModel_HiltModules;
import com.zoho.survey.builder.presentation.create_survey.template_survey.TemplateListViewModel_HiltModules;
import com.zoho.survey.common.data.portal.di.DatabaseModule;
import com.zoho.survey.common.features.webview.WebViewViewModel_HiltModules;
import com.zoho.survey.common.features.webview.login.LoginViewModel_HiltModules;
import com.zoho.survey.core.data.di.CurrentPortalEntryPoint;
import com.zoho.survey.core.navigation.HiltWrapper_NavigatorModule;
import com.zoho.survey.core.network.payloadencryption.PrefEntryPoint;
import com.zoho.survey.core.network.payloadencryption.PreferenceModule;
import com.zoho.survey.core.network.presentation.BaseViewModel_HiltModules;
import com.zoho.survey.feature.onBoard.di.AppModule;
import com.zoho.survey.feature.onBoard.presentation.tour.TourViewModel_HiltModules;
import com.zoho.survey.presentation.MainViewModel_HiltModules;
import com.zoho.survey.summary.presentation.crosstab_report.CrossTabViewModel_HiltModules;
import com.zoho.survey.summary.presentation.crosstab_report.new_report.NewCrossTabReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.custom_report.CustomViewModel_HiltModules;
import com.zoho.survey.summary.presentation.custom_report.new_report.NewCustomReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.customize_chart.CustomizeChartViewModel_HiltModules;
import com.zoho.survey.summary.presentation.default_listing.DefaultViewModel_HiltModules;
import com.zoho.survey.summary.presentation.delete_responses.DeleteRespViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.demo.FillingRespDemoViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.file.FillingRespFileViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.heatmap.FillingRespHeatMapViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.signature.FillingRespSignatureViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filling_response.text.FillingRespTextViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filter.CreateFilterViewModel_HiltModules;
import com.zoho.survey.summary.presentation.filter.FilterViewModel_HiltModules;
import com.zoho.survey.summary.presentation.image_viewer.ImageViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.AddResponseNoteViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.IndividualViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.custom_report.CustomIndividualReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.date_filter.DateFilterViewModel_HiltModules;
import com.zoho.survey.summary.presentation.individual_report.tags.ManageTagsViewModel_HiltModules;
import com.zoho.survey.summary.presentation.report_listing.ShareScheduledReportListingViewModel_HiltModules;
import com.zoho.survey.summary.presentation.scheduled_reports.CreateScheduledReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.shared_reports.CreateSharedReportViewModel_HiltModules;
import com.zoho.survey.summary.presentation.trend_report.TrendViewModel_HiltModules;
import com.zoho.survey.summary.presentation.trend_report.new_report.NewTrendReportViewModel_HiltModules;
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_detail.ShareSurveyViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_detail.SurveyDetailViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_listing_search.SurveyListSearchViewModel_HiltModules;
import com.zoho.survey.surveylist.presentation.survey_shared.SurveySharedViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a container for the nested component and module types; it keeps no state of its own.
 */
public final class ZSurveyDelegate_HiltComponents {
  /**
   * Private constructor stops the holder from being instantiated; callers only ever use the nested
   * types.
   */
  private ZSurveyDelegate_HiltComponents() {
  }

  /**
   * View model component: each view model's BindsModule, by Hilt convention, puts that view
   * model's provider into the map read by HiltViewModelFactory, which
   * HiltWrapper_HiltViewModelFactory_ViewModelModule wires in. A view model missing from this list
   * is not available to the Hilt factory, and the same view model also needs its KeyModule in
   * ActivityRetainedC's list, so the two lists must change together.
   */
  @Subcomponent(
      modules = {
        AddResponseNoteViewModel_HiltModules.BindsModule.class,
        BaseViewModel_HiltModules.BindsModule.class,
        BlankSurveyViewModel_HiltModules.BindsModule.class,
        CopySurveyListViewModel_HiltModules.BindsModule.class,
        CreateFilterViewModel_HiltModules.BindsModule.class,
        CreateScheduledReportViewModel_HiltModules.BindsModule.class,
        CreateSharedReportViewModel_HiltModules.BindsModule.class,
        CrossTabViewModel_HiltModules.BindsModule.class,
        CustomIndividualReportViewModel_HiltModules.BindsModule.class,
        CustomViewModel_HiltModules.BindsModule.class,
        CustomizeChartViewModel_HiltModules.BindsModule.class,
        DateFilterViewModel_HiltModules.BindsModule.class,
        DefaultViewModel_HiltModules.BindsModule.class,
        DeleteRespViewModel_HiltModules.BindsModule.class,
        DrawerViewModel_HiltModules.BindsModule.class,
        FillingRespDemoViewModel_HiltModules.BindsModule.class,
        FillingRespFileViewModel_HiltModules.BindsModule.class,
        FillingRespHeatMapViewModel_HiltModules.BindsModule.class,
        FillingRespSignatureViewModel_HiltModules.BindsModule.class,
        FillingRespTextViewModel_HiltModules.BindsModule.class,
        FilterViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        ImageViewModel_HiltModules.BindsModule.class,
        IndividualViewModel_HiltModules.BindsModule.class,
        LoginViewModel_HiltModules.BindsModule.class,
        MainViewModel_HiltModules.BindsModule.class,
        ManageTagsViewModel_HiltModules.BindsModule.class,
        NewCrossTabReportViewModel_HiltModules.BindsModule.class,
        NewCustomReportViewModel_HiltModules.BindsModule.class,
        NewTrendReportViewModel_HiltModules.BindsModule.class,
        SettingsViewModel_HiltModules.BindsModule.class,
        ShareScheduledReportListingViewModel_HiltModules.BindsModule.class,
        ShareSurveyViewModel_HiltModules.BindsModule.class,
        SurveyDetailViewModel_HiltModules.BindsModule.class,
        SurveyListSearchViewModel_HiltModules.BindsModule.class,
        SurveyListViewModel_HiltModules.BindsModule.class,
        SurveySharedViewModel_HiltModules.BindsModule.class,
        TemplateInfoViewModel_HiltModules.BindsModule.class,
        TemplateListViewModel_HiltModules.BindsModule.class,
        TourViewModel_HiltModules.BindsModule.class,
        TrendViewModel_HiltModules.BindsModule.class,
        WebViewViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      ViewModelComponent,
      GeneratedComponent {
    // Hilt creates one ViewModelC per view model through this builder; ViewModelCBuilderModule
    // exposes it as ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity component, created from ActivityRetainedC. Besides the activity and default view
   * model factory modules, it installs the builder modules for FragmentC and ViewC, so activity
   * bindings stay visible to fragments and views below it. The four activity injector interfaces
   * give it the members-injection methods for those activities, so another injected activity needs
   * its injector interface added here.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      SurveyListActivity_GeneratedInjector,
      MultipleChoiceOptionsActivity_GeneratedInjector,
      AuthenticationActivity_GeneratedInjector,
      HandleRedirectionActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      ActivityComponent,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder in ActivityCBuilderModule; ActivityRetainedC's
    // ActivityComponentBuilderEntryPoint is how an activity's component manager reaches this
    // builder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Fragment component, child of ActivityC; it inherits the activity bindings and adds only the
   * builder module that makes ViewWithFragmentC its child. It also exposes the fragment view model
   * factory entry point.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      DefaultViewModelFactories.FragmentEntryPoint,
      FragmentComponent,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder; fragment component managers reach it through ActivityC's
     * FragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf component for views under a fragment; having no modules of its own, it sees only bindings
   * from FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound to ViewWithFragmentComponentBuilder in ViewWithFragmentCBuilderModule, which only
     * FragmentC installs.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AddResponseNoteViewModel_HiltModules.KeyModule.class,
          BaseViewModel_HiltModules.KeyModule.class,
          BlankSurveyViewModel_HiltModules.KeyModule.class,
          CopySurveyListViewModel_HiltModules.KeyModule.class,
          CreateFilterViewModel_HiltModules.KeyModule.class,
          CreateScheduledReportViewModel_HiltModules.KeyModule.class,
          CreateSharedReportViewModel_HiltModules.KeyModule.class,
          CrossTabViewModel_HiltModules.KeyModule.class,
          CustomIndividualReportViewModel_HiltModules.KeyModule.class,
          CustomViewModel_HiltModules.KeyModule.class,
          CustomizeChartViewModel_HiltModules.KeyModule.class,
          DateFilterViewModel_HiltModules.KeyModule.class,
          DefaultViewModel_HiltModules.KeyModule.class,
          DeleteRespViewModel_HiltModules.KeyModule.class,
          DrawerViewModel_HiltModules.KeyModule.class,
          FillingRespDemoViewModel_HiltModules.KeyModule.class,
          FillingRespFileViewModel_HiltModules.KeyModule.class,
          FillingRespHeatMapViewModel_HiltModules.KeyModule.class,
          FillingRespSignatureViewModel_HiltModules.KeyModule.class,
          FillingRespTextViewModel_HiltModules.KeyModule.class,
          FilterViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ImageViewModel_HiltModules.KeyModule.class,
          IndividualViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ManageTagsViewModel_HiltModules.KeyModule.class,
          NewCrossTabReportViewModel_HiltModules.KeyModule.class,
          NewCustomReportViewModel_HiltModules.KeyModule.class,
          NewTrendReportViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShareScheduledReportListingViewModel_HiltModules.KeyModule.class,
          ShareSurveyViewModel_HiltModules.KeyModule.class,
          SurveyDetailViewModel_HiltModules.KeyModule.class,
          SurveyListSearchViewModel_HiltModules.KeyModule.class,
          SurveyListViewModel_HiltModules.KeyModule.class,
          SurveySharedViewModel_HiltModules.KeyModule.class,
          TemplateInfoViewModel_HiltModules.KeyModule.class,
          TemplateListViewModel_HiltModules.KeyModule.class,
          TourViewModel_HiltModules.KeyModule.class,
          TrendViewModel_HiltModules.KeyModule.class,
          WebViewViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder; SingletonC hands it out through the
    // ActivityRetainedComponentBuilderEntryPoint it implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component, a direct child of SingletonC with no modules of its own, so services see
   * only singleton bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder in ServiceCBuilderModule; service component managers reach
     * it through SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          com.zoho.survey.summary.di.DatabaseModule.class,
          com.zoho.survey.surveylist.di.DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_NavigatorModule.class,
          NetworkModule.class,
          com.zoho.survey.common.data.portal.di.NetworkModule.class,
          com.zoho.survey.core.network.di.NetworkModule.class,
          com.zoho.survey.summary.di.NetworkModule.class,
          com.zoho.survey.surveylist.di.NetworkModule.class,
          PreferenceModule.class,
          RepositoryModule.class,
          com.zoho.survey.builder.di.RepositoryModule.class,
          com.zoho.survey.common.data.portal.di.RepositoryModule.class,
          com.zoho.survey.summary.di.RepositoryModule.class,
          com.zoho.survey.surveylist.di.RepositoryModule.class,
          com.zoho.survey.surveylist.navigationDrawer.di.RepositoryModule.class,
          SdkModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyBroadcastReceiver_GeneratedInjector,
      ZSurveyDelegate_GeneratedInjector,
      CurrentPortalEntryPoint,
      PrefEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installing this module, as ActivityRetainedC does, makes ViewModelC a child of the installing
   * component.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed only in SingletonC, making ActivityRetainedC the root's child.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets the retained component manager ask for ActivityRetainedComponentBuilder without knowing
     * ActivityRetainedC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component sits under the retained one and
   * sees its bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Aliases ActivityC.Builder as ActivityComponentBuilder, the type
     * ActivityComponentBuilderEntryPoint returns.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services hang directly off the root rather than off any activity
   * scope.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Aliases ServiceC.Builder as the ServiceComponentBuilder that ServiceComponentManager
     * requests.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC a child of the activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Aliases ViewC.Builder as ViewComponentBuilder for ViewComponentManager.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making each FragmentC a child of its activity component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Aliases FragmentC.Builder as the FragmentComponentBuilder that FragmentComponentManager
     * requests.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Component for views attached straight to an activity; created under ActivityC and, without
   * modules of its own, sees only activity-level and higher bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Reached through ActivityC's ViewComponentBuilderEntryPoint once ViewCBuilderModule binds it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in FragmentC, not ActivityC, so views created under a fragment also see that
   * fragment's bindings.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases ViewWithFragmentC.Builder as ViewWithFragmentComponentBuilder, returned by
     * FragmentC's entry point.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
