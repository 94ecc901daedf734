/*
 * Supplies the same class-name string as the BindsModule key, here for KeyModule's boolean entry,
 * so both maps are keyed by one identical lazy key.
 */
package com.zoho.survey.summary.presentation.report_listing;

public final class ShareScheduledReportListingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShareScheduledReportListingViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.survey.summary.presentation.report_listing.ShareScheduledReportListingViewModel";
}
