/*
 * Two Dagger modules enter ImageViewModel into maps keyed lazily by its class. BindsModule maps
 * that key to the view model itself, as a ViewModel. KeyModule maps the same key to the constant
 * true. The outer class only groups them and has a private constructor.
 */
package com.zoho.survey.summary.presentation.image_viewer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImageViewModel_HiltModules {
  private ImageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        ImageViewModel.class
    )
    public abstract ViewModel binds(ImageViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        ImageViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
