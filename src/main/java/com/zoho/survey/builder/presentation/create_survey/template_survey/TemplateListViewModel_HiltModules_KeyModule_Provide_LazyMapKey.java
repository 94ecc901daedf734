/*
 * Holds the fully qualified name of TemplateListViewModel as the string key for KeyModule's entry,
 * matching the BindsModule key.
 */
package com.zoho.survey.builder.presentation.create_survey.template_survey;

public final class TemplateListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.survey.builder.presentation.create_survey.template_survey.TemplateListViewModel";

  static TemplateListViewModel keepFieldType = null;
}
