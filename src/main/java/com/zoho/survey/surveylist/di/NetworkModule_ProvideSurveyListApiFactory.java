/*
 * Builds a SurveyListApi from a Retrofit instance. get() resolves the Retrofit from the stored
 * provider and forwards it to provideSurveyListApi, which calls NetworkModule.INSTANCE and throws
 * a NullPointerException on a null result.
 */
package com.zoho.survey.surveylist.di;

import com.zoho.survey.surveylist.data.remote.SurveyListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSurveyListApiFactory implements Factory<SurveyListApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSurveyListApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SurveyListApi get() {
    // No instance is kept, so each call goes through the module again.
    return provideSurveyListApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSurveyListApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSurveyListApiFactory(retrofitProvider);
  }

  public static SurveyListApi provideSurveyListApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSurveyListApi(retrofit));
  }
}
