/*
 * Wraps KeyModule.provide in a Dagger Factory of Boolean and shares it through one instance. Each
 * get() returns the same true value.
 */
package com.zoho.survey.summary.presentation.trend_report;

import dagger.internal.Factory;

public final class TrendViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide into a Boolean.
    return provide();
  }

  public static TrendViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on the first call to create, so the JVM builds the single
    // instance lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrendViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TrendViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrendViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
