/*
 * Pairs the class-name string used as the binds-map key with a field whose type keeps the view
 * model class referenced.
 */
package com.zoho.survey.surveylist.presentation.survey_listing_search;

public final class SurveyListSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SurveyListSearchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.surveylist.presentation.survey_listing_search.SurveyListSearchViewModel";
}
