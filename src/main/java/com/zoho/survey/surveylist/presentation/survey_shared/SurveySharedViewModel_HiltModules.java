/*
 * Registers SurveySharedViewModel through two map contributions under one lazy class key:
 * BindsModule adds the view model under the ViewModel type, and KeyModule adds true under the same
 * key, marking the class as one the injection graph can build.
 */
package com.zoho.survey.surveylist.presentation.survey_shared;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SurveySharedViewModel_HiltModules {
  private SurveySharedViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SurveySharedViewModel.class)
    public abstract ViewModel binds(SurveySharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SurveySharedViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
