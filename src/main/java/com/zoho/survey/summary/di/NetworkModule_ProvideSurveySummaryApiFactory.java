/*
 * Supplies SurveySummaryApi to Dagger. Each get() takes the Retrofit instance from its Provider
 * and passes it to NetworkModule.INSTANCE.provideSurveySummaryApi; create wraps the constructor.
 */
package com.zoho.survey.summary.di;

import com.zoho.survey.summary.data.remote.SurveySummaryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSurveySummaryApiFactory implements Factory<SurveySummaryApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSurveySummaryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SurveySummaryApi get() {
    return provideSurveySummaryApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSurveySummaryApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSurveySummaryApiFactory(retrofitProvider);
  }

  public static SurveySummaryApi provideSurveySummaryApi(Retrofit retrofit) {
    // A null result from the module method becomes a NullPointerException here rather than being
    // handed to consumers. Whether each call yields a fresh API object is decided by the module.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSurveySummaryApi(retrofit));
  }
}
