/*
 * Exposes PreferenceModule's provideEncryptedSharedPreferences method as a SharedPreferences
 * factory. The get method resolves a Context from the provider and delegates to the static helper.
 * The helper calls the module method and passes the result through Dagger's
 * checkNotNullFromProvides, so a null return fails with a NullPointerException instead of being
 * injected.
 */
package com.zoho.survey.core.network.payloadencryption;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreferenceModule_ProvideEncryptedSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferenceModule module;

  private final Provider<Context> contextProvider;

  public PreferenceModule_ProvideEncryptedSharedPreferencesFactory(PreferenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideEncryptedSharedPreferences(module, contextProvider.get());
  }

  public static PreferenceModule_ProvideEncryptedSharedPreferencesFactory create(
      PreferenceModule module, Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideEncryptedSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * The module instance is passed in explicitly, so callers can use this helper without building a
   * factory object.
   */
  public static SharedPreferences provideEncryptedSharedPreferences(PreferenceModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptedSharedPreferences(context));
  }
}
