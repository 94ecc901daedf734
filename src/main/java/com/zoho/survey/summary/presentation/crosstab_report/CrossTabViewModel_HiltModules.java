/*
 * Registers CrossTabViewModel in two Dagger multibinding maps keyed lazily by its class.
 * BindsModule maps the key to the instance typed as a ViewModel, and KeyModule maps the same key
 * to true for that class.
 */
package com.zoho.survey.summary.presentation.crosstab_report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CrossTabViewModel_HiltModules {
  private CrossTabViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(CrossTabViewModel.class)
    public abstract ViewModel binds(CrossTabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(CrossTabViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
