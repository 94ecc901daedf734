/*
 * Creates PortalsListModule objects, which need no inputs.
 */
package com.zoho.survey.common.data.portal.di;

import dagger.internal.Factory;

public final class PortalsListModule_Factory implements Factory<PortalsListModule> {
  @Override
  public PortalsListModule get() {
    return newInstance();
  }

  public static PortalsListModule_Factory create() {
    // Hands back one shared factory, yet each get() or newInstance() call still constructs a new
    // module.
    return InstanceHolder.INSTANCE;
  }

  public static PortalsListModule newInstance() {
    return new PortalsListModule();
  }

  private static final class InstanceHolder {
    static final PortalsListModule_Factory INSTANCE = new PortalsListModule_Factory();
  }
}
