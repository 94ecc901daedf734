package com.zoho.survey.builder.di;

import com.zoho.survey.builder.remote.CreateSurveyApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideSurveyListApiFactory implements Factory<CreateSurveyApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSurveyListApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreateSurveyApi get() {
    return provideSurveyListApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSurveyListApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSurveyListApiFactory(retrofitProvider);
  }

  public static CreateSurveyApi provideSurveyListApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSurveyListApi(retrofit));
  }
}
