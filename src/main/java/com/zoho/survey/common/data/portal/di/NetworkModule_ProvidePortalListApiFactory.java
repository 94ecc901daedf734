/*
 * Supplies PortalListApi by fetching a Retrofit instance from its provider and passing it to
 * NetworkModule.INSTANCE.providePortalListApi.
 */
package com.zoho.survey.common.data.portal.di;

import com.zoho.survey.common.data.portal.data.remote.PortalListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePortalListApiFactory implements Factory<PortalListApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePortalListApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PortalListApi get() {
    return providePortalListApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePortalListApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePortalListApiFactory(retrofitProvider);
  }

  public static PortalListApi providePortalListApi(Retrofit retrofit) {
    // A null result from the module is rejected with an exception, so this path never returns a
    // null API. Any caching of the API object is left to NetworkModule.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePortalListApi(retrofit));
  }
}
