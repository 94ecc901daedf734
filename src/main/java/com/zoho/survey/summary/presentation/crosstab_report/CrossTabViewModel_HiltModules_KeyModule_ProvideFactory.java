/*
 * Exposes KeyModule's true map value as a Factory<Boolean>. create returns one shared instance
 * held in a nested class, which the JVM initialises on first use.
 */
package com.zoho.survey.summary.presentation.crosstab_report;

import dagger.internal.Factory;

public final class CrossTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true into a Boolean for the Factory contract.
    return provide();
  }

  public static CrossTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CrossTabViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CrossTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CrossTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
