/*
 * Holds, as a string, the fully qualified class name used for KeyModule's lazy class key for
 * LoginViewModel.
 */
package com.zoho.survey.common.features.webview.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.common.features.webview.login.LoginViewModel";
}
