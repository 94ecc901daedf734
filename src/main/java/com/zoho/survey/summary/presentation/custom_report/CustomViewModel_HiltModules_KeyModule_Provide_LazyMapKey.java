/*
 * Keeps the same class-name key for KeyModule's marker entry, so it matches the BindsModule key.
 */
package com.zoho.survey.summary.presentation.custom_report;

public final class CustomViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CustomViewModel keepFieldType;

  /**
   * Must stay equal to the BindsModule key and to the class's real name.
   */
  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.custom_report.CustomViewModel";
}
