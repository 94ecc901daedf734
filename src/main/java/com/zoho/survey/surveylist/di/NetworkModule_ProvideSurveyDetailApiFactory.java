/*
 * Builds a SurveyDetailApi from a Retrofit instance. get() resolves the Retrofit from the stored
 * provider and passes it to the static provideSurveyDetailApi, which calls NetworkModule.INSTANCE
 * and rejects a null result with a NullPointerException.
 */
package com.zoho.survey.surveylist.di;

import com.zoho.survey.surveylist.data.remote.SurveyDetailApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSurveyDetailApiFactory implements Factory<SurveyDetailApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSurveyDetailApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SurveyDetailApi get() {
    return provideSurveyDetailApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSurveyDetailApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSurveyDetailApiFactory(retrofitProvider);
  }

  /**
   * Callers that already hold a Retrofit can use this static method directly and skip the
   * provider.
   */
  public static SurveyDetailApi provideSurveyDetailApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSurveyDetailApi(retrofit));
  }
}
