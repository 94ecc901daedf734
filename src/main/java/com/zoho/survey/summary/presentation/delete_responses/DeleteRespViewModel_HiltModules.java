/*
 * Registers DeleteRespViewModel in Hilt's view-model map under a lazy class key. KeyModule adds a
 * true entry that marks the class as having a binding. BindsModule maps the same key to the
 * concrete instance, exposed as a ViewModel. Both keys must match for the lookup to succeed.
 */
package com.zoho.survey.summary.presentation.delete_responses;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeleteRespViewModel_HiltModules {
  /**
   * The private constructor stops this holder class from being instantiated.
   */
  private DeleteRespViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeleteRespViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeleteRespViewModel.class)
    public abstract ViewModel binds(DeleteRespViewModel viewModel);
  }
}
