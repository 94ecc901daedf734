/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so get returns a boxed true. create
 * always returns the same instance, which a nested holder class creates the first time it is
 * accessed.
 */
package com.zoho.survey.summary.presentation.individual_report;

import dagger.internal.Factory;

public final class IndividualViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IndividualViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IndividualViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final IndividualViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IndividualViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
