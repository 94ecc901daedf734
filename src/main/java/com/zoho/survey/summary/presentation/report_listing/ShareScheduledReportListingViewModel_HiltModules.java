/*
 * Registers ShareScheduledReportListingViewModel in two Dagger map multibindings keyed lazily by
 * its class. BindsModule maps that key to the view model instance as a ViewModel, and KeyModule
 * maps the same key to true.
 */
package com.zoho.survey.summary.presentation.report_listing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShareScheduledReportListingViewModel_HiltModules {

  /**
   * The private constructor keeps this class a plain holder for the two nested modules.
   */
  private ShareScheduledReportListingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {

    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShareScheduledReportListingViewModel.class)
    public abstract ViewModel binds(ShareScheduledReportListingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @IntoMap
    @Provides
    @LazyClassKey(ShareScheduledReportListingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
