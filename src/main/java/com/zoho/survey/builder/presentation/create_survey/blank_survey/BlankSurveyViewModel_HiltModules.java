/*
 * Hilt modules that register BlankSurveyViewModel in the view-model multibinding maps, keyed
 * lazily by its class.
 */
package com.zoho.survey.builder.presentation.create_survey.blank_survey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlankSurveyViewModel_HiltModules {
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected view model into the map of ViewModel instances under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BlankSurveyViewModel.class)
    public abstract ViewModel binds(BlankSurveyViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true under the same class key into a Boolean map, marking the class as an injectable
     * view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BlankSurveyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  private BlankSurveyViewModel_HiltModules() {
  }
}
