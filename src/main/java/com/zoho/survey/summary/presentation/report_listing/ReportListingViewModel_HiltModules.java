/*
 * Holds two Dagger modules keyed by ReportListingViewModel's class. BindsModule adds the view
 * model to a map of ViewModel bindings, and KeyModule puts true under the same key in a map of
 * booleans.
 */
package com.zoho.survey.summary.presentation.report_listing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportListingViewModel_HiltModules {
  private ReportListingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportListingViewModel.class)
    public abstract ViewModel binds(ReportListingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportListingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
