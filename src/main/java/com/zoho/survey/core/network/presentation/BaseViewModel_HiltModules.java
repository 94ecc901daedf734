/*
 * Registers BaseViewModel under a lazy class key in two maps: BindsModule maps that key to the
 * BaseViewModel binding as a ViewModel, and KeyModule maps the same key to true.
 */
package com.zoho.survey.core.network.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BaseViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private BaseViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BaseViewModel.class)
    public abstract ViewModel binds(BaseViewModel baseViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BaseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
