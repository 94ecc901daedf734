/*
 * Registers SurveyListSearchViewModel with the injection graph through two map contributions under
 * the same lazy class key: BindsModule maps the class to itself as a ViewModel, and KeyModule
 * stores true under that key to mark it as injectable.
 */
package com.zoho.survey.surveylist.presentation.survey_listing_search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SurveyListSearchViewModel_HiltModules {
  private SurveyListSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SurveyListSearchViewModel.class)
    public abstract ViewModel binds(SurveyListSearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SurveyListSearchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
