/*
 * Builds SummaryNavigation for Dagger from a NavGraphBuilder, a Navigator and a NavHostController.
 * Each get() resolves the three Providers in order and passes the values to newInstance, which
 * calls the SummaryNavigation constructor. Nothing is cached, so repeated calls build separate
 * objects that share whatever those Providers return.
 */
package com.zoho.survey.summary.navigation;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import com.zoho.survey.core.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SummaryNavigation_Factory implements Factory<SummaryNavigation> {
  private final Provider<NavGraphBuilder> navGraphBuilderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<NavHostController> navControllerProvider;

  public SummaryNavigation_Factory(Provider<NavGraphBuilder> navGraphBuilderProvider,
      Provider<Navigator> navigatorProvider,
      Provider<NavHostController> navControllerProvider) {
    this.navGraphBuilderProvider = navGraphBuilderProvider;
    this.navigatorProvider = navigatorProvider;
    this.navControllerProvider = navControllerProvider;
  }

  @Override
  public SummaryNavigation get() {
    return newInstance(navGraphBuilderProvider.get(), navigatorProvider.get(), navControllerProvider.get());
  }

  public static SummaryNavigation_Factory create(
      Provider<NavGraphBuilder> navGraphBuilderProvider, Provider<Navigator> navigatorProvider,
      Provider<NavHostController> navControllerProvider) {
    return new SummaryNavigation_Factory(navGraphBuilderProvider, navigatorProvider, navControllerProvider);
  }

  /**
   * Lets callers that already hold the graph builder, navigator and controller build
   * SummaryNavigation without Providers.
   */
  public static SummaryNavigation newInstance(NavGraphBuilder navGraphBuilder, Navigator navigator,
      NavHostController navController) {
    return new SummaryNavigation(navGraphBuilder, navigator, navController);
  }
}
