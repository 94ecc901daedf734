/*
 * Holds the AddResponseNoteViewModel class name, which is the string form of the lazy key used by
 * the KeyModule map entry.
 */
package com.zoho.survey.summary.presentation.individual_report;

public final class AddResponseNoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddResponseNoteViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.individual_report.AddResponseNoteViewModel";
}
