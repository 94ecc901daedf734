/*
 * Exposes KeyModule's boolean map value to Dagger through the Factory interface. get() boxes the
 * result of provide(), which forwards to KeyModule.provide(), and create() returns a single shared
 * instance because the factory holds no state.
 */
package com.zoho.survey.summary.presentation.report_listing;

import dagger.internal.Factory;

public final class ShareScheduledReportListingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareScheduledReportListingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareScheduledReportListingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom defers building the shared instance until create() first touches it, and JVM
   * class initialization makes that one-time creation thread-safe.
   */
  private static final class InstanceHolder {
    static final ShareScheduledReportListingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareScheduledReportListingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
