/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean through one shared instance. Every
 * get() yields true, boxed as a Boolean.
 */
package com.zoho.survey.summary.presentation.trend_report.new_report;

import dagger.internal.Factory;

public final class NewTrendReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide into a Boolean, as the Factory interface requires.
    return provide();
  }

  public static NewTrendReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized only when create first runs, so the JVM builds one instance,
    // lazily and once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewTrendReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final NewTrendReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewTrendReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
