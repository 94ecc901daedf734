/*
 * Holds the class-name string that keys the KeyModule entry, next to a typed field.
 */
package com.zoho.survey.summary.presentation.filter;

public final class CreateFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CreateFilterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.filter.CreateFilterViewModel";
}
