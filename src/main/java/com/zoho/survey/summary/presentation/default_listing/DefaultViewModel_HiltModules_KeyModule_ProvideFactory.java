/*
 * Supplies the KeyModule map value. get() boxes the result of provide(), which delegates to
 * KeyModule.provide() and so yields true.
 */
package com.zoho.survey.summary.presentation.default_listing;

import dagger.internal.Factory;

public final class DefaultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DefaultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DefaultViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the one stateless instance is created when create() first touches this class,
   * and it is reused after that.
   */
  private static final class InstanceHolder {
    static final DefaultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DefaultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
