/*
 * Supplies the BindsModule key's class-name string for KeyModule's boolean entry, keeping both
 * maps on one key.
 */
package com.zoho.survey.summary.presentation.shared_reports;

public final class CreateSharedReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CreateSharedReportViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.survey.summary.presentation.shared_reports.CreateSharedReportViewModel";
}
