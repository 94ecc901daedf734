/*
 * Exposes PreferenceModule's provideFirebasePreferenceSharedPreferences method as a
 * SharedPreferences factory. The get method resolves a Context from the provider and forwards it
 * with the stored module to the static helper. The helper calls the module method and passes the
 * result through Dagger's checkNotNullFromProvides, so a null result throws a NullPointerException
 * rather than reaching a consumer.
 */
package com.zoho.survey.core.network.payloadencryption;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreferenceModule_ProvideFirebasePreferenceSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferenceModule module;

  private final Provider<Context> contextProvider;

  public PreferenceModule_ProvideFirebasePreferenceSharedPreferencesFactory(
      PreferenceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideFirebasePreferenceSharedPreferences(module, contextProvider.get());
  }

  public static PreferenceModule_ProvideFirebasePreferenceSharedPreferencesFactory create(
      PreferenceModule module, Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideFirebasePreferenceSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Takes the module explicitly, so it can be called directly without creating this factory; the
   * null check still applies on that path.
   */
  public static SharedPreferences provideFirebasePreferenceSharedPreferences(PreferenceModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebasePreferenceSharedPreferences(context));
  }
}
