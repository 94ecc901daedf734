/*
 * Records BaseViewModel's fully qualified class name as the string for its lazy class key.
 */
package com.zoho.survey.core.network.presentation;

public final class BaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.survey.core.network.presentation.BaseViewModel";

  static BaseViewModel keepFieldType;
}
