/*
 * Supplies the boxed true value that KeyModule contributes for FillingRespFileViewModel. The
 * factory holds no state, so create always returns one shared instance, built on first use through
 * the holder class.
 */
package com.zoho.survey.summary.presentation.filling_response.file;

import dagger.internal.Factory;

public final class FillingRespFileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FillingRespFileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FillingRespFileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FillingRespFileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FillingRespFileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
