/*
 * Two Dagger modules add AddResponseNoteViewModel to maps keyed lazily by its class. BindsModule
 * binds the key to the view model as a ViewModel. KeyModule binds the same key to the constant
 * true. The outer class only groups the modules and cannot be instantiated.
 */
package com.zoho.survey.summary.presentation.individual_report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddResponseNoteViewModel_HiltModules {
  private AddResponseNoteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        AddResponseNoteViewModel.class
    )
    public abstract ViewModel binds(AddResponseNoteViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        AddResponseNoteViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
