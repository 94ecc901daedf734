/*
 * Builds ShareSurveyViewModel instances for Dagger from a single SavedStateHandle provider, which
 * the constructor or create stores without calling.
 */
package com.zoho.survey.surveylist.presentation.survey_detail;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareSurveyViewModel_Factory implements Factory<ShareSurveyViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ShareSurveyViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ShareSurveyViewModel get() {
    // Each call asks the provider for a handle and constructs a new ViewModel, so repeated calls
    // never share an instance.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ShareSurveyViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ShareSurveyViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Takes an already-resolved handle, so a ViewModel can be built without any provider.
   */
  public static ShareSurveyViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ShareSurveyViewModel(savedStateHandle);
  }
}
