/*
 * Registers CreateScheduledReportViewModel in two Dagger map multibindings under a lazy class key.
 * BindsModule contributes the view model itself as a ViewModel, and KeyModule contributes true
 * under the same key.
 */
package com.zoho.survey.summary.presentation.scheduled_reports;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateScheduledReportViewModel_HiltModules {

  /**
   * The private constructor leaves this class only as a container for the nested modules.
   */
  private CreateScheduledReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {

    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateScheduledReportViewModel.class)
    public abstract ViewModel binds(CreateScheduledReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @IntoMap
    @Provides
    @LazyClassKey(CreateScheduledReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
