/*
 * Holds the fully qualified class name that serves as the lazy map key for the KeyModule entry,
 * matching the BindsModule key.
 */
package com.zoho.survey.summary.presentation.delete_responses;

public final class DeleteRespViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

  static DeleteRespViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.delete_responses.DeleteRespViewModel";
}
