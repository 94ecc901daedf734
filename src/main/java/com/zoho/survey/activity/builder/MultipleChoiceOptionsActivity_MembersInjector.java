/*
 * Sets the surveyDetailApi field of a MultipleChoiceOptionsActivity in one of two ways:
 * injectMembers takes the value from the stored Dagger provider, or a caller passes a value
 * straight to the static helper.
 */
package com.zoho.survey.activity.builder;

import com.zoho.survey.surveylist.data.remote.SurveyDetailApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultipleChoiceOptionsActivity_MembersInjector implements MembersInjector<MultipleChoiceOptionsActivity> {
  private final Provider<SurveyDetailApi> surveyDetailApiProvider;

  public MultipleChoiceOptionsActivity_MembersInjector(
      Provider<SurveyDetailApi> surveyDetailApiProvider) {
    this.surveyDetailApiProvider = surveyDetailApiProvider;
  }

  public static MembersInjector<MultipleChoiceOptionsActivity> create(
      Provider<SurveyDetailApi> surveyDetailApiProvider) {
    return new MultipleChoiceOptionsActivity_MembersInjector(surveyDetailApiProvider);
  }

  @Override
  public void injectMembers(MultipleChoiceOptionsActivity instance) {
    // The provider is asked for a value on every call, so its scope decides whether the activity
    // gets a shared or a new SurveyDetailApi.
    injectSurveyDetailApi(instance, surveyDetailApiProvider.get());
  }

  public static void injectSurveyDetailApi(MultipleChoiceOptionsActivity instance,
      SurveyDetailApi surveyDetailApi) {
    // The field is written directly, so it has to stay reachable from this package; a null
    // argument is stored as given.
    instance.surveyDetailApi = surveyDetailApi;
  }
}
