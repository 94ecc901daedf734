/*
 * Dagger Factory that supplies the DataStoreRepository. It takes a Context and the
 * CurrentPortalDeptModule from their providers and passes them to
 * AppModule.INSTANCE.provideDataStoreRepository. The static create builds the factory and the
 * static provide method can be called directly.
 */
package com.zoho.survey.feature.onBoard.di;

import android.content.Context;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideDataStoreRepositoryFactory implements Factory<DataStoreRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  public AppModule_ProvideDataStoreRepositoryFactory(Provider<Context> contextProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider) {
    this.contextProvider = contextProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
  }

  @Override
  public DataStoreRepository get() {
    // Both providers are resolved on every get. Whether the same repository is returned each time
    // depends on AppModule's method.
    return provideDataStoreRepository(contextProvider.get(), currentPortalDeptModuleProvider.get());
  }

  public static AppModule_ProvideDataStoreRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider) {
    return new AppModule_ProvideDataStoreRepositoryFactory(contextProvider, currentPortalDeptModuleProvider);
  }

  public static DataStoreRepository provideDataStoreRepository(Context context,
      CurrentPortalDeptModule currentPortalDeptModule) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null, so the
    // error surfaces here and not at a later use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataStoreRepository(context, currentPortalDeptModule));
  }
}
