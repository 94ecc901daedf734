/*
 * Holds the view model's fully qualified class name as a string, matching the KeyModule key.
 */
package com.zoho.survey.builder.presentation.create_survey.preview;

public final class TemplateInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TemplateInfoViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.builder.presentation.create_survey.preview.TemplateInfoViewModel";
}
