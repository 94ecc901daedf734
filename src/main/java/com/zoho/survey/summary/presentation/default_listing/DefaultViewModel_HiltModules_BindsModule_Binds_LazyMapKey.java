/*
 * Holds the fully qualified class name that serves as the lazy map key for the BindsModule
 * binding.
 */
package com.zoho.survey.summary.presentation.default_listing;

public final class DefaultViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

  static DefaultViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.summary.presentation.default_listing.DefaultViewModel";
}
