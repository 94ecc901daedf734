/*
 * Holds NewTrendReportViewModel's fully qualified class name as the string key for the map entry
 * contributed by KeyModule.provide.
 */
package com.zoho.survey.summary.presentation.trend_report.new_report;

public final class NewTrendReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NewTrendReportViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.trend_report.new_report.NewTrendReportViewModel";
}
