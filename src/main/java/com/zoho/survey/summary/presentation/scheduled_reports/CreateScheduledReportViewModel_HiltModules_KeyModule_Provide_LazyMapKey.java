/*
 * Supplies the same class-name string as the BindsModule key for KeyModule's boolean entry, so
 * both maps share one lazy key.
 */
package com.zoho.survey.summary.presentation.scheduled_reports;

public final class CreateScheduledReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CreateScheduledReportViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.survey.summary.presentation.scheduled_reports.CreateScheduledReportViewModel";
}
