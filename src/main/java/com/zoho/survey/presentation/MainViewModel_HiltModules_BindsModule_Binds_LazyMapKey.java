/*
 * String key naming MainViewModel for the BindsModule map entry; keepFieldType keeps that type
 * referenced.
 */
package com.zoho.survey.presentation;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.presentation.MainViewModel";
}
