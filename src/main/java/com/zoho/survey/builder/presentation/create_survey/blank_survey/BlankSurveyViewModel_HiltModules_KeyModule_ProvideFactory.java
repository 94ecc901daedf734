package com.zoho.survey.builder.presentation.create_survey.blank_survey;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class BlankSurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlankSurveyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlankSurveyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BlankSurveyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlankSurveyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
