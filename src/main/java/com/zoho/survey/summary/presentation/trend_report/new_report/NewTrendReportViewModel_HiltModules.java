/*
 * Registers NewTrendReportViewModel in two Dagger map multibindings keyed by its class through
 * LazyClassKey. BindsModule maps that key to the view model, typed as ViewModel. KeyModule maps
 * the same key to the constant true.
 */
package com.zoho.survey.summary.presentation.trend_report.new_report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewTrendReportViewModel_HiltModules {
  /**
   * The private constructor keeps this class from being instantiated, since it only holds the two
   * nested modules.
   */
  private NewTrendReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body: Dagger takes NewTrendReportViewModel's own binding as the map value
     * and exposes it as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NewTrendReportViewModel.class)
    public abstract ViewModel binds(NewTrendReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewTrendReportViewModel.class)
    public static boolean provide() {
      // Always returns true, so the map entry under this class key never varies.
      return true;
    }
  }
}
