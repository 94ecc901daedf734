/*
 * Holds TrendViewModel's fully qualified class name as the string key for the map entry made by
 * KeyModule.provide.
 */
package com.zoho.survey.summary.presentation.trend_report;

public final class TrendViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TrendViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.trend_report.TrendViewModel";
}
