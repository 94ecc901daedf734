/*
 * Two Dagger modules register IndividualViewModel in maps keyed lazily by its class. BindsModule
 * maps the key to the view model as a ViewModel. KeyModule maps the same key to the constant true.
 * The outer class only groups them and has a private constructor.
 */
package com.zoho.survey.summary.presentation.individual_report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IndividualViewModel_HiltModules {
  private IndividualViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        IndividualViewModel.class
    )
    public abstract ViewModel binds(IndividualViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        IndividualViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
