/*
 * Supplies KeyModule's boolean through one shared factory instance. get() and provide() both
 * return KeyModule.provide(), which is true.
 */
package com.zoho.survey.builder.presentation.create_survey.template_survey;

import dagger.internal.Factory;

public final class TemplateListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TemplateListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TemplateListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class is loaded on the first create() call, so the shared factory is built once
   * and needs no explicit locking.
   */
  private static final class InstanceHolder {
    static final TemplateListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplateListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
