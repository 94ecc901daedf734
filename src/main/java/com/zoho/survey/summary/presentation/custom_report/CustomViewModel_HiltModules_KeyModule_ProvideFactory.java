/*
 * Dagger factory for CustomViewModel's KeyModule marker. Both get() and provide() forward to
 * KeyModule.provide(), so they always yield true. create() hands out one shared instance.
 */
package com.zoho.survey.summary.presentation.custom_report;

import dagger.internal.Factory;

public final class CustomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true into a Boolean for the Factory interface.
    return provide();
  }

  public static CustomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on first use, so the single instance is built once and safely across threads.
   */
  private static final class InstanceHolder {
    static final CustomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
