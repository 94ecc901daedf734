/*
 * Exposes KeyModule's boolean map value via Dagger's Factory interface. get() boxes provide(),
 * which forwards to KeyModule.provide(), and create() returns one shared instance because the
 * factory keeps no state.
 */
package com.zoho.survey.summary.presentation.shared_reports;

import dagger.internal.Factory;

public final class CreateSharedReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateSharedReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateSharedReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the instance lazily on first use of create(), and JVM class
   * initialization ensures only one is made.
   */
  private static final class InstanceHolder {
    static final CreateSharedReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateSharedReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
