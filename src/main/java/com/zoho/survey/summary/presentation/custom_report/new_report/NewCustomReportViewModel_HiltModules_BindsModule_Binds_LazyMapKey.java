/*
 * Keeps NewCustomReportViewModel's fully qualified name as the string key for BindsModule's entry.
 */
package com.zoho.survey.summary.presentation.custom_report.new_report;

public final class NewCustomReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NewCustomReportViewModel keepFieldType;

  /**
   * Must match the class's real name exactly; moving or renaming the class without updating it
   * breaks the lookup.
   */
  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.custom_report.new_report.NewCustomReportViewModel";
}
