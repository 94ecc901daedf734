/*
 * Dagger factory that produces the Retrofit instance by handing an OkHttpClient and the
 * ApiResultCallAdapterFactory to NetworkModule.providesRetrofit. Both dependencies are resolved
 * from their providers on every get, client first, so the client is built before the adapter
 * factory is obtained.
 */
package com.zoho.survey.core.network.di;

import com.zoho.survey.core.network.callAdapter.ApiResultCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  // Supplies the HTTP client that the Retrofit instance is built on.
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<ApiResultCallAdapterFactory> apiResultCallAdapterFactoryProvider;

  public NetworkModule_ProvidesRetrofitFactory(Provider<OkHttpClient> httpClientProvider,
      Provider<ApiResultCallAdapterFactory> apiResultCallAdapterFactoryProvider) {
    this.httpClientProvider = httpClientProvider;
    this.apiResultCallAdapterFactoryProvider = apiResultCallAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return providesRetrofit(httpClientProvider.get(), apiResultCallAdapterFactoryProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitFactory create(
      Provider<OkHttpClient> httpClientProvider,
      Provider<ApiResultCallAdapterFactory> apiResultCallAdapterFactoryProvider) {
    return new NetworkModule_ProvidesRetrofitFactory(httpClientProvider, apiResultCallAdapterFactoryProvider);
  }

  public static Retrofit providesRetrofit(OkHttpClient httpClient,
      ApiResultCallAdapterFactory apiResultCallAdapterFactory) {
    // Fails with a NullPointerException if the module returns null, so callers never receive a
    // missing Retrofit.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesRetrofit(httpClient, apiResultCallAdapterFactory));
  }
}
