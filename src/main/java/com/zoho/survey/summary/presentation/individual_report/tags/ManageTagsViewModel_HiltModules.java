/*
 * Registers ManageTagsViewModel in Hilt's multibound view model map under its class key.
 * BindsModule maps that key to the factory-built instance, exposed as a ViewModel. KeyModule adds
 * the value true under the same key. Private constructors keep the holder and both modules from
 * being instantiated.
 */
package com.zoho.survey.summary.presentation.individual_report.tags;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManageTagsViewModel_HiltModules {
  private ManageTagsViewModel_HiltModules() {

  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {

    }

    @Binds
    @IntoMap
    @LazyClassKey(ManageTagsViewModel.class)
    public abstract ViewModel binds(ManageTagsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {

    }

    @Provides
    @IntoMap
    @LazyClassKey(ManageTagsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
