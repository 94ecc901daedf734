/*
 * Holds the class name used as the key-module map key; the typed field keeps that class
 * referenced.
 */
package com.zoho.survey.surveylist.presentation.survey_detail;

public final class ShareSurveyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShareSurveyViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.surveylist.presentation.survey_detail.ShareSurveyViewModel";
}
