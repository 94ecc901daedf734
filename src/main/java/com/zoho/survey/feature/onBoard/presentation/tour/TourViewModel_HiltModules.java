/*
 * Dagger modules that register TourViewModel in class-keyed maps. BindsModule maps it as a
 * ViewModel, and KeyModule maps the same key to a boolean.
 */
package com.zoho.survey.feature.onBoard.presentation.tour;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TourViewModel_HiltModules {
  private TourViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TourViewModel.class)
    public abstract ViewModel binds(TourViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TourViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
