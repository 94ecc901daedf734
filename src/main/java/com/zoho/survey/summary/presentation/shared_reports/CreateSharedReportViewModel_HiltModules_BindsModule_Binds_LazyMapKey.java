/*
 * Carries CreateSharedReportViewModel's fully qualified name as the string form of the lazy class
 * key for BindsModule's entry.
 */
package com.zoho.survey.summary.presentation.shared_reports;

public final class CreateSharedReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreateSharedReportViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.survey.summary.presentation.shared_reports.CreateSharedReportViewModel";
}
