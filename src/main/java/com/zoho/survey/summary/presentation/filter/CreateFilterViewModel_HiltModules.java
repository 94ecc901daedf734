/*
 * Holds two Dagger modules that register CreateFilterViewModel under a lazy class key; private
 * constructors block instantiation.
 */
package com.zoho.survey.summary.presentation.filter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateFilterViewModel_HiltModules {
  private CreateFilterViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class key to this view model, typed as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CreateFilterViewModel.class)
    public abstract ViewModel binds(CreateFilterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true under the same key, marking the view model as registered.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CreateFilterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
