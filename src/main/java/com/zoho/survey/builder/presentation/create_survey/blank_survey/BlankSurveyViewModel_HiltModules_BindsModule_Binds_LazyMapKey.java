package com.zoho.survey.builder.presentation.create_survey.blank_survey;

import javax.annotation.processing.Generated;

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
public final class BlankSurveyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BlankSurveyViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.survey.builder.presentation.create_survey.blank_survey.BlankSurveyViewModel";
}
