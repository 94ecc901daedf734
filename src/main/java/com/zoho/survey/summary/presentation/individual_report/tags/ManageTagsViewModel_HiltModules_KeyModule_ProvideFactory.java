/*
 * Exposes ManageTagsViewModel's KeyModule.provide as a Factory<Boolean>. create returns one shared
 * instance from a nested holder class, which the JVM initialises lazily and thread-safely. get
 * boxes the primitive true.
 */
package com.zoho.survey.summary.presentation.individual_report.tags;

import dagger.internal.Factory;

public final class ManageTagsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManageTagsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManageTagsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ManageTagsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageTagsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
