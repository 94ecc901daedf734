/*
 * Exposes KeyModule.provide() as a factory of Boolean: get() boxes the true that provide()
 * returns, and create() hands back one shared instance.
 */
package com.zoho.survey.surveylist.presentation.survey_listing_search;

import dagger.internal.Factory;

public final class SurveyListSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SurveyListSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SurveyListSearchViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the instance until create() first touches it, and class
   * initialization runs only once.
   */
  private static final class InstanceHolder {
    static final SurveyListSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SurveyListSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
