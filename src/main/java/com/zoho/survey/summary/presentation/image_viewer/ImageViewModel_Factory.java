/*
 * Builds ImageViewModel instances for Dagger and Hilt from two providers, an IamRepository and a
 * SavedStateHandle. The constructor or create only stores the providers. get resolves both
 * providers and passes the values to newInstance, which calls the view model constructor directly.
 */
package com.zoho.survey.summary.presentation.image_viewer;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.authentication.repository.IamRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImageViewModel_Factory implements Factory<ImageViewModel> {
  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ImageViewModel_Factory(Provider<IamRepository> iamRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ImageViewModel get() {
    // Both providers are asked again on every call. Whether the repository instance is shared
    // therefore depends on how its provider is scoped, not on this factory.
    return newInstance(iamRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ImageViewModel_Factory create(Provider<IamRepository> iamRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ImageViewModel_Factory(iamRepositoryProvider, savedStateHandleProvider);
  }

  public static ImageViewModel newInstance(IamRepository iamRepository,
      SavedStateHandle savedStateHandle) {
    return new ImageViewModel(iamRepository, savedStateHandle);
  }
}
