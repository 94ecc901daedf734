/*
 * Builds WebViewViewModel instances for Dagger. The constructor stores three providers. Each get()
 * call takes one value from each provider and passes them, in the same order, to newInstance,
 * which calls the view model's constructor. The static create method wires a factory from
 * providers, and newInstance builds a view model directly from values that are already available.
 */
package com.zoho.survey.common.features.webview;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public WebViewViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public WebViewViewModel get() {
    // The providers are asked again on every call, so whether two view models share the same
    // Context or OkHttpClient depends on how those providers are bound.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get(), okHttpClientProvider.get());
  }

  public static WebViewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new WebViewViewModel_Factory(savedStateHandleProvider, contextProvider, okHttpClientProvider);
  }

  public static WebViewViewModel newInstance(SavedStateHandle savedStateHandle, Context context,
      OkHttpClient okHttpClient) {
    return new WebViewViewModel(savedStateHandle, context, okHttpClient);
  }
}
