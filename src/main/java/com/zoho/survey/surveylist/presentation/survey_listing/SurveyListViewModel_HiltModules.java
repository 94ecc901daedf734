/*
 * Holds the two Dagger modules that register SurveyListViewModel in Hilt's class-keyed ViewModel
 * maps; the outer class cannot be instantiated and only groups them.
 */
package com.zoho.survey.surveylist.presentation.survey_listing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SurveyListViewModel_HiltModules {
  private SurveyListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the constant true under the SurveyListViewModel class key, marking it as an injectable
     * ViewModel.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SurveyListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the same class key to the injected instance, upcast to ViewModel for lookup by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SurveyListViewModel.class)
    public abstract ViewModel binds(SurveyListViewModel viewModel);
  }
}
