/*
 * Holds the class name used as the lazy key for KeyModule's marker entry. It is the same string as
 * in the BindsModule holder, so both maps use the same key.
 */
package com.zoho.survey.summary.presentation.crosstab_report.new_report;

public final class NewCrossTabReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NewCrossTabReportViewModel keepFieldType;

  /**
   * Must stay equal to the BindsModule key and to the class's real name.
   */
  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.crosstab_report.new_report.NewCrossTabReportViewModel";
}
