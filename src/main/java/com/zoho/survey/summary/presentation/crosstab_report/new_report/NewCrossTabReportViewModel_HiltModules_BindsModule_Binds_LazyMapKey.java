/*
 * Holds the fully qualified name of NewCrossTabReportViewModel, which is the string key for the
 * entry bound by BindsModule.binds.
 */
package com.zoho.survey.summary.presentation.crosstab_report.new_report;

public final class NewCrossTabReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Typed as the view model so this holder keeps a reference to that class next to its name.
   */
  static NewCrossTabReportViewModel keepFieldType;

  /**
   * This string must exactly match the class's real name. Renaming or moving the class without
   * updating it breaks the lookup.
   */
  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.crosstab_report.new_report.NewCrossTabReportViewModel";
}
