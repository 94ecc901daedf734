/*
 * Registers TemplateListViewModel under its class key in two maps. BindsModule adds the instance
 * to a map of ViewModel values, and KeyModule adds true to a map of booleans under the same key.
 */
package com.zoho.survey.builder.presentation.create_survey.template_survey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TemplateListViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private TemplateListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TemplateListViewModel.class)
    public abstract ViewModel binds(
        TemplateListViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TemplateListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
