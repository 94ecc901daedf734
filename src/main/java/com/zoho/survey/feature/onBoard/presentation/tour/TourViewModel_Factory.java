/*
 * Dagger Factory for TourViewModel: get pulls a DataStoreRepository from its provider and passes
 * it to the constructor.
 */
package com.zoho.survey.feature.onBoard.presentation.tour;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TourViewModel_Factory implements Factory<TourViewModel> {
  private final Provider<DataStoreRepository> repositoryProvider;

  public TourViewModel_Factory(Provider<DataStoreRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TourViewModel get() {
    // Each call builds a new TourViewModel. Nothing is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static TourViewModel_Factory create(Provider<DataStoreRepository> repositoryProvider) {
    return new TourViewModel_Factory(repositoryProvider);
  }

  public static TourViewModel newInstance(DataStoreRepository repository) {
    return new TourViewModel(repository);
  }
}
