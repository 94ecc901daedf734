package com.zoho.survey.summary.presentation.filling_response.file;

/**
 * Holds the view model's class name, used as its key in the lazy class key map.
 */
public final class FillingRespFileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the view model's fully qualified name, the same string as the Binds key holder.
   */
  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.filling_response.file.FillingRespFileViewModel";

  /**
   * Never assigned; only its declared type ties this holder to the view model.
   */
  static FillingRespFileViewModel keepFieldType;
}
