/*
 * Registers CreateSharedReportViewModel in two Dagger map multibindings under a lazy class key.
 * BindsModule contributes the view model as a ViewModel, and KeyModule contributes true under the
 * same key.
 */
package com.zoho.survey.summary.presentation.shared_reports;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateSharedReportViewModel_HiltModules {

  /**
   * The private constructor makes this class only a grouping for the nested modules.
   */
  private CreateSharedReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {

    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateSharedReportViewModel.class)
    public abstract ViewModel binds(CreateSharedReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @IntoMap
    @Provides
    @LazyClassKey(CreateSharedReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
