/*
 * Builds SurveyListNavigation objects from four providers: an IamRepository, a NavGraphBuilder, a
 * Navigator and a NavHostController. get() resolves all four at call time, in that order, and
 * passes them to newInstance, which calls the constructor. Because nothing is cached, each get()
 * yields a new SurveyListNavigation.
 */
package com.zoho.survey.surveylist.navigation;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.core.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SurveyListNavigation_Factory implements Factory<SurveyListNavigation> {
  private final Provider<IamRepository> iamRepositoryProvider;

  /**
   * NavGraphBuilder and NavHostController arrive through providers too, so the graph has to be
   * able to supply them at the moment get() runs, not only when this factory is created.
   */
  private final Provider<NavGraphBuilder> navGraphBuilderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<NavHostController> navControllerProvider;

  /**
   * The constructor only stores the providers and calls none of them, so creating the factory
   * resolves no dependency.
   */
  public SurveyListNavigation_Factory(Provider<IamRepository> iamRepositoryProvider,
      Provider<NavGraphBuilder> navGraphBuilderProvider, Provider<Navigator> navigatorProvider,
      Provider<NavHostController> navControllerProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.navGraphBuilderProvider = navGraphBuilderProvider;
    this.navigatorProvider = navigatorProvider;
    this.navControllerProvider = navControllerProvider;
  }

  @Override
  public SurveyListNavigation get() {
    return newInstance(iamRepositoryProvider.get(), navGraphBuilderProvider.get(), navigatorProvider.get(), navControllerProvider.get());
  }

  public static SurveyListNavigation_Factory create(
      Provider<IamRepository> iamRepositoryProvider,
      Provider<NavGraphBuilder> navGraphBuilderProvider, Provider<Navigator> navigatorProvider,
      Provider<NavHostController> navControllerProvider) {
    return new SurveyListNavigation_Factory(iamRepositoryProvider, navGraphBuilderProvider, navigatorProvider, navControllerProvider);
  }

  /**
   * Takes already-resolved values, so code that holds all four dependencies can build the object
   * without any provider.
   */
  public static SurveyListNavigation newInstance(IamRepository iamRepository,
      NavGraphBuilder navGraphBuilder, Navigator navigator, NavHostController navController) {
    return new SurveyListNavigation(iamRepository, navGraphBuilder, navigator, navController);
  }
}
