/*
 * Builds a SubscriptionApi from a Retrofit instance. get() fetches the Retrofit from the stored
 * provider and hands it to the static provideSubscription, which delegates to
 * NetworkModule.INSTANCE and throws a NullPointerException if that returns null.
 */
package com.zoho.survey.surveylist.di;

import com.zoho.survey.surveylist.navigationDrawer.data.remote.SubscriptionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSubscriptionFactory implements Factory<SubscriptionApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSubscriptionFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionApi get() {
    // The provider is asked again on every call, so whether the same Retrofit is reused depends on
    // how that provider is scoped.
    return provideSubscription(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSubscriptionFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSubscriptionFactory(retrofitProvider);
  }

  public static SubscriptionApi provideSubscription(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSubscription(retrofit));
  }
}
