/*
 * String key naming CrossTabViewModel for the KeyModule map entry; keepFieldType keeps the
 * CrossTabViewModel type referenced.
 */
package com.zoho.survey.summary.presentation.crosstab_report;

public final class CrossTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CrossTabViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.crosstab_report.CrossTabViewModel";
}
