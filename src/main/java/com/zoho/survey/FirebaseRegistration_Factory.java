/*
 * Dagger factory that builds a FirebaseRegistration from a DataStoreRepository supplied by a
 * provider. create wraps the provider, and get asks it for a repository and passes that to
 * newInstance, which calls the constructor.
 */
package com.zoho.survey;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseRegistration_Factory implements Factory<FirebaseRegistration> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public FirebaseRegistration_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public FirebaseRegistration get() {
    // Each call builds a new FirebaseRegistration; whether the repository is shared depends on the
    // provider's binding.
    return newInstance(dataStoreRepositoryProvider.get());
  }

  public static FirebaseRegistration_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new FirebaseRegistration_Factory(dataStoreRepositoryProvider);
  }

  public static FirebaseRegistration newInstance(DataStoreRepository dataStoreRepository) {
    return new FirebaseRegistration(dataStoreRepository);
  }
}
