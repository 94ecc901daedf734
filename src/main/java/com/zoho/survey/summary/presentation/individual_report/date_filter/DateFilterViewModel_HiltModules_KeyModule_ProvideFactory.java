/*
 * Wraps DateFilterViewModel's KeyModule.provide as a Factory<Boolean>. create always returns a
 * single instance kept in a nested holder class, initialised lazily and thread-safely by the JVM.
 * get boxes the primitive result.
 */
package com.zoho.survey.summary.presentation.individual_report.date_filter;

import dagger.internal.Factory;

public final class DateFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DateFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DateFilterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DateFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DateFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
