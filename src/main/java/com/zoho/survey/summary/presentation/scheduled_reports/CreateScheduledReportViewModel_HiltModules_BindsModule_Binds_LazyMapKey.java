/*
 * Carries CreateScheduledReportViewModel's fully qualified name as the string form of the lazy
 * class key for BindsModule's map entry.
 */
package com.zoho.survey.summary.presentation.scheduled_reports;

public final class CreateScheduledReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreateScheduledReportViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.survey.summary.presentation.scheduled_reports.CreateScheduledReportViewModel";
}
