/*
 * Exposes KeyModule's boolean map value through Dagger's Factory interface. get() boxes what
 * provide() returns, provide() forwards to KeyModule.provide(), and create() hands back one shared
 * stateless instance.
 */
package com.zoho.survey.summary.presentation.scheduled_reports;

import dagger.internal.Factory;

public final class CreateScheduledReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateScheduledReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateScheduledReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class builds the single instance lazily on the first create() call, and
   * class initialization guarantees it is created only once across threads.
   */
  private static final class InstanceHolder {
    static final CreateScheduledReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateScheduledReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
