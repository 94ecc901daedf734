/*
 * Supplies TagsHolder instances for Dagger; create() returns one shared factory from a lazily
 * loaded holder class, while get() builds a new TagsHolder each call.
 */
package com.zoho.survey.surveylist.util;

import dagger.internal.Factory;

public final class TagsHolder_Factory implements Factory<TagsHolder> {
  @Override
  public TagsHolder get() {
    return newInstance();
  }

  public static TagsHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TagsHolder newInstance() {
    return new TagsHolder();
  }

  private static final class InstanceHolder {
    static final TagsHolder_Factory INSTANCE = new TagsHolder_Factory();
  }
}
