/*
 * Holds the IndividualViewModel class name, which is the string form of the lazy key for the
 * KeyModule map entry.
 */
package com.zoho.survey.summary.presentation.individual_report;

public final class IndividualViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static IndividualViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.individual_report.IndividualViewModel";
}
