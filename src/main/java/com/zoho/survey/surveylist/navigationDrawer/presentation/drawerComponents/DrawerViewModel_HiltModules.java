/*
 * Registers DrawerViewModel in Hilt's view-model maps under a lazy class key. BindsModule maps
 * that key to the injected DrawerViewModel, typed as ViewModel, and KeyModule maps the same key to
 * true.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DrawerViewModel_HiltModules {
  private DrawerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DrawerViewModel.class)
    public abstract ViewModel binds(DrawerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DrawerViewModel.class)
    public static boolean provide() {
      // The value true only marks that DrawerViewModel's key is present in the boolean map. The
      // key carries the information, not the value.
      return true;
    }
  }
}
