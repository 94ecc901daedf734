/*
 * Supplies KeyModule's constant true to Dagger. create returns one shared instance held in
 * InstanceHolder, and get and provide both delegate to KeyModule.provide, with get boxing the
 * result to Boolean.
 */
package com.zoho.survey.builder.presentation.create_survey.copy_survey;

import dagger.internal.Factory;

public final class CopySurveyListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CopySurveyListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CopySurveyListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first touches it, through
   * the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    static final CopySurveyListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CopySurveyListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
