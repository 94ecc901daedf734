/*
 * Declares one method that receives an AuthenticationActivity to have its members injected.
 */
package com.zoho.survey.activity.login;

public interface AuthenticationActivity_GeneratedInjector {
  void injectAuthenticationActivity(AuthenticationActivity authenticationActivity);
}
