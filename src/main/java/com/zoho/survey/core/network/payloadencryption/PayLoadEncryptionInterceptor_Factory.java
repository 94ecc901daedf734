/*
 * Builds PayLoadEncryptionInterceptor instances from four providers: Context,
 * CurrentPortalDeptModule, IamRepository and the EncryptedSharedPreferences wrapper. The
 * constructor and create only store the providers, and get resolves them. Dependencies are
 * therefore looked up each time an interceptor is built, and every get returns a new interceptor.
 */
package com.zoho.survey.core.network.payloadencryption;

import android.content.Context;

import com.zoho.survey.authentication.repository.IamRepository;
import com.zoho.survey.core.data.di.CurrentPortalDeptModule;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PayLoadEncryptionInterceptor_Factory implements Factory<PayLoadEncryptionInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<EncryptedSharedPreferences> prefProvider;

  public PayLoadEncryptionInterceptor_Factory(Provider<Context> contextProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<EncryptedSharedPreferences> prefProvider) {
    this.contextProvider = contextProvider;
    this.currentPortalDeptModuleProvider = currentPortalDeptModuleProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public PayLoadEncryptionInterceptor get() {
    // All four dependencies are fetched on every call, in the same order as newInstance's
    // parameters. An interceptor built later receives whatever each provider returns at that
    // moment.
    return newInstance(contextProvider.get(), currentPortalDeptModuleProvider.get(), iamRepositoryProvider.get(), prefProvider.get());
  }

  public static PayLoadEncryptionInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<CurrentPortalDeptModule> currentPortalDeptModuleProvider,
      Provider<IamRepository> iamRepositoryProvider,
      Provider<EncryptedSharedPreferences> prefProvider) {
    return new PayLoadEncryptionInterceptor_Factory(contextProvider, currentPortalDeptModuleProvider, iamRepositoryProvider, prefProvider);
  }

  public static PayLoadEncryptionInterceptor newInstance(Context context,
      CurrentPortalDeptModule currentPortalDeptModule, IamRepository iamRepository,
      EncryptedSharedPreferences pref) {
    return new PayLoadEncryptionInterceptor(context, currentPortalDeptModule, iamRepository, pref);
  }
}
