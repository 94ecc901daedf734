/*
 * Pairs the binds-map key string with a field whose type keeps the view model class referenced.
 */
package com.zoho.survey.surveylist.presentation.survey_shared;

public final class SurveySharedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SurveySharedViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.surveylist.presentation.survey_shared.SurveySharedViewModel";
}
