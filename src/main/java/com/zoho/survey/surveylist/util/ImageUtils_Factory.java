/*
 * Supplies ImageUtils instances for Dagger: get() takes an IamRepository from the held provider
 * and passes it to newInstance, so each call builds a new ImageUtils.
 */
package com.zoho.survey.surveylist.util;

import com.zoho.survey.authentication.repository.IamRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImageUtils_Factory implements Factory<ImageUtils> {
  private final Provider<IamRepository> iamRepositoryProvider;

  public ImageUtils_Factory(Provider<IamRepository> iamRepositoryProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
  }

  @Override
  public ImageUtils get() {
    // The repository is fetched on each call rather than at construction, so whatever the provider
    // returns at that moment is used.
    return newInstance(iamRepositoryProvider.get());
  }

  public static ImageUtils_Factory create(Provider<IamRepository> iamRepositoryProvider) {
    return new ImageUtils_Factory(iamRepositoryProvider);
  }

  public static ImageUtils newInstance(IamRepository iamRepository) {
    return new ImageUtils(iamRepository);
  }
}
