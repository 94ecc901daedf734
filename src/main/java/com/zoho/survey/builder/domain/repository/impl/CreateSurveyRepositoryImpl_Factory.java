package com.zoho.survey.builder.domain.repository.impl;

import com.zoho.survey.builder.remote.CreateSurveyApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateSurveyRepositoryImpl_Factory implements Factory<CreateSurveyRepositoryImpl> {
  private final Provider<CreateSurveyApi> createSurveyApiProvider;

  public CreateSurveyRepositoryImpl_Factory(Provider<CreateSurveyApi> createSurveyApiProvider) {
    this.createSurveyApiProvider = createSurveyApiProvider;
  }

  @Override
  public CreateSurveyRepositoryImpl get() {
    return newInstance(createSurveyApiProvider.get());
  }

  public static CreateSurveyRepositoryImpl_Factory create(
      Provider<CreateSurveyApi> createSurveyApiProvider) {
    return new CreateSurveyRepositoryImpl_Factory(createSurveyApiProvider);
  }

  public static CreateSurveyRepositoryImpl newInstance(CreateSurveyApi createSurveyApi) {
    return new CreateSurveyRepositoryImpl(createSurveyApi);
  }
}
