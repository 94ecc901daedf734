/*
 * Keeps the class-name key for KeyModule's marker entry; it is the same string as the BindsModule
 * key.
 */
package com.zoho.survey.summary.presentation.custom_report.new_report;

public final class NewCustomReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NewCustomReportViewModel keepFieldType;

  /**
   * Must stay identical to the BindsModule key and to the class's real name.
   */
  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.custom_report.new_report.NewCustomReportViewModel";
}
