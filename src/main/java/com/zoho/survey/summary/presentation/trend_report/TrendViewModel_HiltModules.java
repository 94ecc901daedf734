/*
 * Registers TrendViewModel in two Dagger map multibindings, both keyed by its class through
 * LazyClassKey. BindsModule maps the key to the view model as a ViewModel. KeyModule maps the same
 * key to a constant true.
 */
package com.zoho.survey.summary.presentation.trend_report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrendViewModel_HiltModules {
  /**
   * The private constructor stops the outer class from being instantiated, since it only groups
   * the two modules.
   */
  private TrendViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body because Dagger uses TrendViewModel's own binding as the map value and upcasts it
     * to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TrendViewModel.class)
    public abstract ViewModel binds(TrendViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TrendViewModel.class)
    public static boolean provide() {
      // Returns a constant, so the entry under the TrendViewModel key is always true.
      return true;
    }
  }
}
