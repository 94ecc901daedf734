/*
 * Dagger factory for CurrentPortalDeptModule. create hands back one shared factory held in a
 * lazily loaded holder class, while get and newInstance build a fresh module on every call.
 */
package com.zoho.survey.core.data.di;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CurrentPortalDeptModule_Factory implements Factory<CurrentPortalDeptModule> {
  @Override
  public CurrentPortalDeptModule get() {
    return newInstance();
  }

  public static CurrentPortalDeptModule_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentPortalDeptModule newInstance() {
    return new CurrentPortalDeptModule();
  }

  private static final class InstanceHolder {
    static final CurrentPortalDeptModule_Factory INSTANCE = new CurrentPortalDeptModule_Factory();
  }
}
