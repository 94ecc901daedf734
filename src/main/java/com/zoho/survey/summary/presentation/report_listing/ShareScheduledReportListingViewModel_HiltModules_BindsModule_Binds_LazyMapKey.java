/*
 * Carries ShareScheduledReportListingViewModel's fully qualified name as the string form of the
 * lazy class key for BindsModule's map entry.
 */
package com.zoho.survey.summary.presentation.report_listing;

public final class ShareScheduledReportListingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShareScheduledReportListingViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.survey.summary.presentation.report_listing.ShareScheduledReportListingViewModel";
}
