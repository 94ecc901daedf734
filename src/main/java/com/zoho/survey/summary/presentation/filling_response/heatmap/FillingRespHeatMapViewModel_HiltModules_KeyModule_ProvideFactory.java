/*
 * Supplies the boxed true value that KeyModule contributes for FillingRespHeatMapViewModel. The
 * factory holds no state, so create always returns one shared instance, built lazily on first use
 * through the holder class.
 */
package com.zoho.survey.summary.presentation.filling_response.heatmap;

import dagger.internal.Factory;

public final class FillingRespHeatMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FillingRespHeatMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FillingRespHeatMapViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FillingRespHeatMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FillingRespHeatMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
