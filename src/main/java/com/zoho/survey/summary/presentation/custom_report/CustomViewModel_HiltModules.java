/*
 * Registers CustomViewModel with Dagger under one class key. KeyModule adds a true marker, and
 * BindsModule adds the view model as a ViewModel. Hilt reads both maps when creating view models.
 */
package com.zoho.survey.summary.presentation.custom_report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomViewModel_HiltModules {
  /**
   * Private so the outer class only groups the two modules.
   */
  private CustomViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomViewModel.class)
    public static boolean provide() {
      // Only the key's presence matters; the value carries no data.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomViewModel.class)
    public abstract ViewModel binds(CustomViewModel vm);
  }
}
