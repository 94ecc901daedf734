/*
 * Holds the class-name string that keys the BindsModule map entry, next to a field typed as the
 * view model.
 */
package com.zoho.survey.summary.presentation.filling_response.signature;

public final class FillingRespSignatureViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FillingRespSignatureViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.filling_response.signature.FillingRespSignatureViewModel";
}
