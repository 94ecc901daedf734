/*
 * Builds a TagsApi from a Retrofit instance. get() pulls the Retrofit from the stored provider and
 * passes it to provideTagsApi, which delegates to NetworkModule.INSTANCE and throws a
 * NullPointerException if the module returns null.
 */
package com.zoho.survey.surveylist.di;

import com.zoho.survey.surveylist.data.remote.TagsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTagsApiFactory implements Factory<TagsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideTagsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TagsApi get() {
    return provideTagsApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideTagsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTagsApiFactory(retrofitProvider);
  }

  public static TagsApi provideTagsApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTagsApi(retrofit));
  }
}
