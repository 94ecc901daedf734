/*
 * Makes DataStoreRepository objects from an Android Context and the current portal department
 * module. Both come from their providers only when get() runs, and newInstance passes them to the
 * constructor in that order.
 */
package com.zoho.survey.common.data.portal.data.repository;

import android.content.Context;

import com.zoho.survey.core.data.di.CurrentPortalDeptModule;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreRepository_Factory implements Factory<DataStoreRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  /**
   * Stores the two providers without calling them, so resolution waits until get().
   */
  public DataStoreRepository_Factory(Provider<Context> contextProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider) {
    this.contextProvider = contextProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
  }

  @Override
  public DataStoreRepository get() {
    // Each call builds a new repository, so this factory by itself never hands out a shared
    // instance.
    return newInstance(contextProvider.get(), currentPortalDeptModuleProvider.get());
  }

  public static DataStoreRepository_Factory create(Provider<Context> contextProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider) {
    return new DataStoreRepository_Factory(contextProvider, currentPortalDeptModuleProvider);
  }

  public static DataStoreRepository newInstance(Context context,
      CurrentPortalDeptModule currentPortalDeptModule) {
    return new DataStoreRepository(context, currentPortalDeptModule);
  }
}
