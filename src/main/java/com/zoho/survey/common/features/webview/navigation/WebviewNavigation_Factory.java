/*
 * Builds WebviewNavigation objects for Dagger from a navigation graph builder, a Navigator and a
 * NavHostController. The three providers are stored at construction. Each get() call reads one
 * value from each provider and hands them to newInstance, which calls the constructor in that
 * argument order. The static create method wires a factory from providers, and newInstance lets
 * callers build the object from values they already hold.
 */
package com.zoho.survey.common.features.webview.navigation;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import com.zoho.survey.core.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WebviewNavigation_Factory implements Factory<WebviewNavigation> {
  private final Provider<NavGraphBuilder> navGraphBuilderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<NavHostController> navControllerProvider;

  public WebviewNavigation_Factory(Provider<NavGraphBuilder> navGraphBuilderProvider,
      Provider<Navigator> navigatorProvider, Provider<NavHostController> navControllerProvider) {
    this.navGraphBuilderProvider = navGraphBuilderProvider;
    this.navigatorProvider = navigatorProvider;
    this.navControllerProvider = navControllerProvider;
  }

  @Override
  public WebviewNavigation get() {
    // A new WebviewNavigation is built on every call. The graph builder and controller it receives
    // are whatever the providers return at that moment.
    return newInstance(navGraphBuilderProvider.get(), navigatorProvider.get(), navControllerProvider.get());
  }

  public static WebviewNavigation_Factory create(
      Provider<NavGraphBuilder> navGraphBuilderProvider, Provider<Navigator> navigatorProvider,
      Provider<NavHostController> navControllerProvider) {
    return new WebviewNavigation_Factory(navGraphBuilderProvider, navigatorProvider, navControllerProvider);
  }

  public static WebviewNavigation newInstance(NavGraphBuilder navGraphBuilder, Navigator navigator,
      NavHostController navController) {
    return new WebviewNavigation(navGraphBuilder, navigator, navController);
  }
}
