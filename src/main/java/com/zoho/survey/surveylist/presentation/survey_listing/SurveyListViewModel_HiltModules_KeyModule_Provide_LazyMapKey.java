/*
 * Holds the class name used as the key-module map key; the typed field keeps that class
 * referenced.
 */
package com.zoho.survey.surveylist.presentation.survey_listing;

public final class SurveyListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SurveyListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel";
}
