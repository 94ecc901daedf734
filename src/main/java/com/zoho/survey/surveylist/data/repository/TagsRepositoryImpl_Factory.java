/*
 * Builds TagsRepositoryImpl for Dagger from a TagsApi provider and a TagsHolder provider. Each
 * get() call takes one value from each provider and passes them to newInstance, which calls the
 * constructor. create returns a new factory each time.
 */
package com.zoho.survey.surveylist.data.repository;

import com.zoho.survey.surveylist.data.remote.TagsApi;
import com.zoho.survey.surveylist.util.TagsHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TagsRepositoryImpl_Factory implements Factory<TagsRepositoryImpl> {
  private final Provider<TagsApi> tagsApiProvider;

  private final Provider<TagsHolder> tagsHolderProvider;

  public TagsRepositoryImpl_Factory(Provider<TagsApi> tagsApiProvider,
      Provider<TagsHolder> tagsHolderProvider) {
    this.tagsApiProvider = tagsApiProvider;
    this.tagsHolderProvider = tagsHolderProvider;
  }

  @Override
  public TagsRepositoryImpl get() {
    // Asks the TagsApi provider before the TagsHolder provider. If either throws, no repository is
    // built.
    return newInstance(tagsApiProvider.get(), tagsHolderProvider.get());
  }

  public static TagsRepositoryImpl_Factory create(Provider<TagsApi> tagsApiProvider,
      Provider<TagsHolder> tagsHolderProvider) {
    return new TagsRepositoryImpl_Factory(tagsApiProvider, tagsHolderProvider);
  }

  public static TagsRepositoryImpl newInstance(TagsApi tagsApi, TagsHolder tagsHolder) {
    // Lets callers that already hold a TagsApi and a TagsHolder build the repository without
    // providers.
    return new TagsRepositoryImpl(tagsApi, tagsHolder);
  }
}
