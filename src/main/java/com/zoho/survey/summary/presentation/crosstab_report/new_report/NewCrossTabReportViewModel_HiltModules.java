/*
 * Registers NewCrossTabReportViewModel with Dagger through two modules that share one class key.
 * KeyModule adds a true marker to a map keyed by the class. BindsModule adds the view model
 * itself, typed as ViewModel, to a second map under the same key. Hilt reads both maps when it
 * creates view models.
 */
package com.zoho.survey.summary.presentation.crosstab_report.new_report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewCrossTabReportViewModel_HiltModules {
  /**
   * Private so the outer class serves only as a holder for the two modules.
   */
  private NewCrossTabReportViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewCrossTabReportViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters; the boolean value itself carries no data.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewCrossTabReportViewModel.class)
    public abstract ViewModel binds(NewCrossTabReportViewModel vm);
  }
}
