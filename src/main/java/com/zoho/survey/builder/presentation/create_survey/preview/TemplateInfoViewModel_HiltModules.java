/*
 * Declares two Dagger modules that register TemplateInfoViewModel in maps keyed lazily by its
 * class. BindsModule maps that key to the view model typed as ViewModel, and KeyModule maps the
 * same key to true.
 */
package com.zoho.survey.builder.presentation.create_survey.preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TemplateInfoViewModel_HiltModules {
  /**
   * The private constructor stops the outer holder class from being instantiated.
   */
  private TemplateInfoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TemplateInfoViewModel.class)
    public abstract ViewModel binds(TemplateInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TemplateInfoViewModel.class)
    public static boolean provide() {
      // The value is constant, so only the key's presence in this map carries meaning.
      return true;
    }
  }
}
