/*
 * Exposes KeyModule.provide as a Factory<Boolean>. create returns one shared instance kept in a
 * nested holder class, which the JVM initialises lazily and thread-safely on first access. get
 * boxes the primitive true returned by provide.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report;

import dagger.internal.Factory;

public final class CustomIndividualReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomIndividualReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomIndividualReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CustomIndividualReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomIndividualReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
