/*
 * Creates SettingsViewModel instances for Dagger. The factory keeps providers for a
 * SavedStateHandle and a DataStoreRepository, and on each get it pulls one value from each and
 * passes them to the constructor through newInstance.
 */
package com.zoho.survey.activity.settings.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public SettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each call builds a new view model; the handle is requested before the repository.
    return newInstance(savedStateHandleProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new SettingsViewModel_Factory(savedStateHandleProvider, dataStoreRepositoryProvider);
  }

  // Static, so a caller that already holds both dependencies can build the view model without
  // providers.
  public static SettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      DataStoreRepository dataStoreRepository) {
    return new SettingsViewModel(savedStateHandle, dataStoreRepository);
  }
}
