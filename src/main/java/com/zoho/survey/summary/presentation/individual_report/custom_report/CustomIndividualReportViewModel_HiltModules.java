/*
 * Registers CustomIndividualReportViewModel in Hilt's multibound view model map. BindsModule maps
 * the view model's class key to the instance its factory builds, exposed as a ViewModel. KeyModule
 * puts the value true under the same class key. The private constructors stop the holder class and
 * both modules from being instantiated.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomIndividualReportViewModel_HiltModules {
  private CustomIndividualReportViewModel_HiltModules() {

  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {

    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomIndividualReportViewModel.class)
    public abstract ViewModel binds(CustomIndividualReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {

    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomIndividualReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
