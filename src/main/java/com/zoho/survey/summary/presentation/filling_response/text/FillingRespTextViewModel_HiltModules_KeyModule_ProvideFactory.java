/*
 * Exposes KeyModule.provide as a Dagger Factory that boxes the true result into a Boolean, using
 * one shared instance that is created lazily.
 */
package com.zoho.survey.summary.presentation.filling_response.text;

import dagger.internal.Factory;

public final class FillingRespTextViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FillingRespTextViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's instance, built once when the JVM initializes InstanceHolder on first
    // access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FillingRespTextViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FillingRespTextViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FillingRespTextViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
