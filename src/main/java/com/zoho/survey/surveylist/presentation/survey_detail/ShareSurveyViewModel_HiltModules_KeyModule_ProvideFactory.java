/*
 * Exposes KeyModule.provide as a Dagger factory for the Boolean map entry. create returns one
 * shared instance from a nested holder class, which the JVM initialises on first access, and get
 * boxes the constant true.
 */
package com.zoho.survey.surveylist.presentation.survey_detail;

import dagger.internal.Factory;

public final class ShareSurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareSurveyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareSurveyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShareSurveyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareSurveyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
