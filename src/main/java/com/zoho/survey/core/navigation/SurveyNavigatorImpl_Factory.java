/*
 * Dagger factory with no dependencies. create returns a single shared factory from a holder class,
 * and each get or newInstance call constructs a new SurveyNavigatorImpl.
 */
package com.zoho.survey.core.navigation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SurveyNavigatorImpl_Factory implements Factory<SurveyNavigatorImpl> {
  @Override
  public SurveyNavigatorImpl get() {
    return newInstance();
  }

  public static SurveyNavigatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SurveyNavigatorImpl newInstance() {
    return new SurveyNavigatorImpl();
  }

  private static final class InstanceHolder {
    static final SurveyNavigatorImpl_Factory INSTANCE = new SurveyNavigatorImpl_Factory();
  }
}
