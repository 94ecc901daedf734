/*
 * Holds the class-name string that keys the BindsModule map entry, next to a field typed as the
 * view model.
 */
package com.zoho.survey.summary.presentation.filling_response.text;

public final class FillingRespTextViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FillingRespTextViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.filling_response.text.FillingRespTextViewModel";
}
