/*
 * Supplies KeyModule's boolean to Dagger: get() and the static provide() both forward to
 * KeyModule.provide(). create() returns one shared stateless instance, built on first access of
 * the nested holder class.
 */
package com.zoho.survey.summary.presentation.report_listing;

import dagger.internal.Factory;

public final class ReportListingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportListingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportListingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReportListingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportListingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
