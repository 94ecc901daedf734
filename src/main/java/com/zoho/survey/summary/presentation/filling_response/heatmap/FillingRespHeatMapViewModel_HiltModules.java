/*
 * Registers FillingRespHeatMapViewModel with Dagger's view model multibindings: BindsModule puts
 * the view model into a map typed as ViewModel, and KeyModule puts true under the same lazy class
 * key, so the class can be matched by its name.
 */
package com.zoho.survey.summary.presentation.filling_response.heatmap;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FillingRespHeatMapViewModel_HiltModules {
  private FillingRespHeatMapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FillingRespHeatMapViewModel.class)
    public abstract ViewModel binds(FillingRespHeatMapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FillingRespHeatMapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
