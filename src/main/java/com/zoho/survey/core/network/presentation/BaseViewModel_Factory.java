/*
 * Supplies BaseViewModel instances that need no dependencies. The create method always returns one
 * shared factory kept in a nested holder class, while get builds a new view model on each call.
 */
package com.zoho.survey.core.network.presentation;

import dagger.internal.Factory;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  @Override
  public BaseViewModel get() {
    return newInstance();
  }

  public static BaseViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseViewModel newInstance() {
    return new BaseViewModel();
  }

  private static final class InstanceHolder {
    static final BaseViewModel_Factory INSTANCE = new BaseViewModel_Factory();
  }
}
