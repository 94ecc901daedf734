/*
 * Supplies a Portal with no inputs by delegating to NetworkModule.INSTANCE.providePortal() and
 * rejecting a null result.
 */
package com.zoho.survey.surveylist.di;

import com.zoho.survey.surveylist.util.Portal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidePortalFactory implements Factory<Portal> {
  @Override
  public Portal get() {
    return providePortal();
  }

  public static NetworkModule_ProvidePortalFactory create() {
    // The factory holds no state, so it returns the one shared instance from InstanceHolder, which
    // the JVM creates on first use of that class.
    return InstanceHolder.INSTANCE;
  }

  public static Portal providePortal() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePortal());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvidePortalFactory INSTANCE = new NetworkModule_ProvidePortalFactory();
  }
}
