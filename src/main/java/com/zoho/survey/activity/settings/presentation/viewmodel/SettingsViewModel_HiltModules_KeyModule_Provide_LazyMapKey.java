/*
 * Holds the class-name string that keys SettingsViewModel's boolean entry, plus a static field of
 * that type.
 */
package com.zoho.survey.activity.settings.presentation.viewmodel;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.activity.settings.presentation.viewmodel.SettingsViewModel";
}
