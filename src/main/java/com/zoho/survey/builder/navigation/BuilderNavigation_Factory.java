package com.zoho.survey.builder.navigation;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import com.zoho.survey.core.navigation.Navigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BuilderNavigation_Factory implements Factory<BuilderNavigation> {
  private final Provider<NavGraphBuilder> navGraphBuilderProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<NavHostController> navControllerProvider;

  public BuilderNavigation_Factory(Provider<NavGraphBuilder> navGraphBuilderProvider,
      Provider<Navigator> navigatorProvider, Provider<NavHostController> navControllerProvider) {
    this.navGraphBuilderProvider = navGraphBuilderProvider;
    this.navigatorProvider = navigatorProvider;
    this.navControllerProvider = navControllerProvider;
  }

  @Override
  public BuilderNavigation get() {
    return newInstance(navGraphBuilderProvider.get(), navigatorProvider.get(), navControllerProvider.get());
  }

  public static BuilderNavigation_Factory create(
      Provider<NavGraphBuilder> navGraphBuilderProvider, Provider<Navigator> navigatorProvider,
      Provider<NavHostController> navControllerProvider) {
    return new BuilderNavigation_Factory(navGraphBuilderProvider, navigatorProvider, navControllerProvider);
  }

  public static BuilderNavigation newInstance(NavGraphBuilder navGraphBuilder, Navigator navigator,
      NavHostController navController) {
    return new BuilderNavigation(navGraphBuilder, navigator, navController);
  }
}
