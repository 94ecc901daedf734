/*
 * Keeps CustomViewModel's fully qualified name as the string key for BindsModule's entry.
 */
package com.zoho.survey.summary.presentation.custom_report;

public final class CustomViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CustomViewModel keepFieldType;

  /**
   * Must match the class's real name exactly, or the key lookup fails.
   */
  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.custom_report.CustomViewModel";
}
