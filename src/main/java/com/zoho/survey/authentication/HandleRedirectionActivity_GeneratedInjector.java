package com.zoho.survey.authentication;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * This class does nothing and is used to force the annotation processor to generate the base
 * injector classes.
 */
@OriginatingElement(
    topLevelClass = HandleRedirectionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface HandleRedirectionActivity_GeneratedInjector {
  /**
   * Hilt calls this to fill the activity's injected fields, such as iamOAuthSdk.
   */
  void injectHandleRedirectionActivity(HandleRedirectionActivity handleRedirectionActivity);
}
