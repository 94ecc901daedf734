/*
 * Exposes KeyModule.provide as a Dagger Factory that boxes true into a Boolean, using one lazily
 * created shared instance.
 */
package com.zoho.survey.summary.presentation.filter;

import dagger.internal.Factory;

public final class CreateFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's instance, which the JVM builds once when InstanceHolder is first
    // initialized.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateFilterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CreateFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
