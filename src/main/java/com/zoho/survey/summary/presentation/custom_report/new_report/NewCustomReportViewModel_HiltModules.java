/*
 * Registers NewCustomReportViewModel with Dagger under one class key. KeyModule adds a true
 * marker, and BindsModule adds the view model typed as ViewModel. Hilt reads both maps when it
 * creates view models.
 */
package com.zoho.survey.summary.presentation.custom_report.new_report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewCustomReportViewModel_HiltModules {
  /**
   * Private so this class only groups the modules.
   */
  private NewCustomReportViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewCustomReportViewModel.class)
    public static boolean provide() {
      // Only the presence of the key counts; the boolean carries no data.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewCustomReportViewModel.class)
    public abstract ViewModel binds(NewCustomReportViewModel vm);
  }
}
