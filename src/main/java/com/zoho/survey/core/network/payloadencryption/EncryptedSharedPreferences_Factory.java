/*
 * Builds the EncryptedSharedPreferences wrapper around a SharedPreferences instance taken from the
 * given provider. Each get call resolves the provider and passes the result to newInstance, which
 * constructs a new wrapper. Which SharedPreferences the wrapper receives depends entirely on how
 * that provider is bound.
 */
package com.zoho.survey.core.network.payloadencryption;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EncryptedSharedPreferences_Factory implements Factory<EncryptedSharedPreferences> {
  private final Provider<SharedPreferences> encryptedSharedPreferencesProvider;

  public EncryptedSharedPreferences_Factory(
      Provider<SharedPreferences> encryptedSharedPreferencesProvider) {
    this.encryptedSharedPreferencesProvider = encryptedSharedPreferencesProvider;
  }

  @Override
  public EncryptedSharedPreferences get() {
    return newInstance(encryptedSharedPreferencesProvider.get());
  }

  public static EncryptedSharedPreferences_Factory create(
      Provider<SharedPreferences> encryptedSharedPreferencesProvider) {
    return new EncryptedSharedPreferences_Factory(encryptedSharedPreferencesProvider);
  }

  public static EncryptedSharedPreferences newInstance(
      SharedPreferences encryptedSharedPreferences) {
    return new EncryptedSharedPreferences(encryptedSharedPreferences);
  }
}
