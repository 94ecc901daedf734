/*
 * Holds the class-name string naming BaseViewModel for the KeyModule map key.
 */
package com.zoho.survey.core.network.presentation;

public final class BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.survey.core.network.presentation.BaseViewModel";

  static BaseViewModel keepFieldType;
}
