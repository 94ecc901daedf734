/*
 * Creates SubscriptionRepositoryImpl instances. get() obtains a SubscriptionApi from the stored
 * provider and passes it to newInstance, which calls the constructor directly. No instance is
 * kept, so every get() constructs a new repository.
 */
package com.zoho.survey.surveylist.navigationDrawer.data.repository;

import com.zoho.survey.surveylist.navigationDrawer.data.remote.SubscriptionApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionRepositoryImpl_Factory implements Factory<SubscriptionRepositoryImpl> {
  private final Provider<SubscriptionApi> subscriptionApiProvider;

  public SubscriptionRepositoryImpl_Factory(Provider<SubscriptionApi> subscriptionApiProvider) {
    this.subscriptionApiProvider = subscriptionApiProvider;
  }

  @Override
  public SubscriptionRepositoryImpl get() {
    return newInstance(subscriptionApiProvider.get());
  }

  public static SubscriptionRepositoryImpl_Factory create(
      Provider<SubscriptionApi> subscriptionApiProvider) {
    return new SubscriptionRepositoryImpl_Factory(subscriptionApiProvider);
  }

  /**
   * Usable without a provider when a SubscriptionApi is already at hand.
   */
  public static SubscriptionRepositoryImpl newInstance(SubscriptionApi subscriptionApi) {
    return new SubscriptionRepositoryImpl(subscriptionApi);
  }
}
