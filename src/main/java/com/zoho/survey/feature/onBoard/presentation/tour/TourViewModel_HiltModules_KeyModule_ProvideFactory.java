/*
 * Factory<Boolean> that forwards to KeyModule.provide, and so always yields true. create returns a
 * single shared instance.
 */
package com.zoho.survey.feature.onBoard.presentation.tour;

import dagger.internal.Factory;

public final class TourViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TourViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TourViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class creates INSTANCE on the first create call, through JVM class
   * initialisation.
   */
  private static final class InstanceHolder {
    static final TourViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TourViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
