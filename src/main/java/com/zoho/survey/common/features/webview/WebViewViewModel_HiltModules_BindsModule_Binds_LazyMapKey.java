/*
 * Holds the fully qualified name of the class behind BindsModule's lazy class key for
 * WebViewViewModel.
 */
package com.zoho.survey.common.features.webview;

public final class WebViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WebViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.common.features.webview.WebViewViewModel";
}
