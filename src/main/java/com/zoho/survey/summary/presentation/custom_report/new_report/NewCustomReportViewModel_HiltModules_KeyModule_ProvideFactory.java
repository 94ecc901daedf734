/*
 * Dagger factory for NewCustomReportViewModel's marker. get() and provide() forward to
 * KeyModule.provide(), so they always yield true. create() returns a single shared instance kept
 * in a nested holder.
 */
package com.zoho.survey.summary.presentation.custom_report.new_report;

import dagger.internal.Factory;

public final class NewCustomReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true into a Boolean for the Factory interface.
    return provide();
  }

  public static NewCustomReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewCustomReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on first access, so the instance is created once, and safely
   * across threads, when create() first runs.
   */
  private static final class InstanceHolder {
    static final NewCustomReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewCustomReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
