/*
 * Dagger factory with no dependencies for the Retrofit call adapter factory. create always returns
 * one shared instance from a lazily initialised holder class, while get and newInstance construct
 * a new ApiResultCallAdapterFactory each time.
 */
package com.zoho.survey.core.network.callAdapter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiResultCallAdapterFactory_Factory implements Factory<ApiResultCallAdapterFactory> {
  @Override
  public ApiResultCallAdapterFactory get() {
    return newInstance();
  }

  public static ApiResultCallAdapterFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiResultCallAdapterFactory newInstance() {
    return new ApiResultCallAdapterFactory();
  }

  private static final class InstanceHolder {
    static final ApiResultCallAdapterFactory_Factory INSTANCE = new ApiResultCallAdapterFactory_Factory();
  }
}
