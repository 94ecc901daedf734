/*
 * Supplies the boxed true value that KeyModule contributes for FillingRespDemoViewModel. The
 * factory holds no state, so create always returns one shared instance, built on first use through
 * the holder class.
 */
package com.zoho.survey.summary.presentation.filling_response.demo;

import dagger.internal.Factory;

public final class FillingRespDemoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FillingRespDemoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FillingRespDemoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FillingRespDemoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FillingRespDemoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
