/*
 * Stores the view model's class name as the string key for BindsModule's map entry.
 */
package com.zoho.survey.summary.presentation.report_listing;

public final class ReportListingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.report_listing.ReportListingViewModel";
  static ReportListingViewModel keepFieldType;
}
