/*
 * Dagger factory for KeyModule's marker. get() and provide() both forward to KeyModule.provide(),
 * so they always yield true. create() returns one shared instance kept in a nested holder class.
 */
package com.zoho.survey.summary.presentation.crosstab_report.new_report;

import dagger.internal.Factory;

public final class NewCrossTabReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is boxed to Boolean to fit the Factory interface.
    return provide();
  }

  public static NewCrossTabReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewCrossTabReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on first access, so the single instance is created once,
   * and safely across threads, the first time create() runs.
   */
  private static final class InstanceHolder {
    static final NewCrossTabReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewCrossTabReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
