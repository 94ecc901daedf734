/*
 * Holds the view model's fully qualified class name as a string, matching the KeyModule key.
 */
package com.zoho.survey.builder.presentation.create_survey.copy_survey;

public final class CopySurveyListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CopySurveyListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.builder.presentation.create_survey.copy_survey.CopySurveyListViewModel";
}
