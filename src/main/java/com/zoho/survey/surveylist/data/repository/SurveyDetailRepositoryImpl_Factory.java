/*
 * Builds SurveyDetailRepositoryImpl for Dagger from a SurveyDetailApi provider and a
 * SurveyListingDatabase provider. create wraps the two providers in a factory. Each get() call
 * asks both providers and hands the values to newInstance, which calls the constructor. Whether
 * repositories share the API or database object depends on each provider's scope.
 */
package com.zoho.survey.surveylist.data.repository;

import com.zoho.survey.surveylist.data.local.SurveyListingDatabase;
import com.zoho.survey.surveylist.data.remote.SurveyDetailApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SurveyDetailRepositoryImpl_Factory implements Factory<SurveyDetailRepositoryImpl> {
  private final Provider<SurveyDetailApi> surveyDetailApiProvider;

  private final Provider<SurveyListingDatabase> surveyListingDatabaseProvider;

  public SurveyDetailRepositoryImpl_Factory(Provider<SurveyDetailApi> surveyDetailApiProvider,
      Provider<SurveyListingDatabase> surveyListingDatabaseProvider) {
    this.surveyDetailApiProvider = surveyDetailApiProvider;
    this.surveyListingDatabaseProvider = surveyListingDatabaseProvider;
  }

  @Override
  public SurveyDetailRepositoryImpl get() {
    // The API provider is asked before the database provider. If either throws, no repository is
    // created.
    return newInstance(surveyDetailApiProvider.get(), surveyListingDatabaseProvider.get());
  }

  public static SurveyDetailRepositoryImpl_Factory create(
      Provider<SurveyDetailApi> surveyDetailApiProvider,
      Provider<SurveyListingDatabase> surveyListingDatabaseProvider) {
    // Returns a new factory on each call and does no caching.
    return new SurveyDetailRepositoryImpl_Factory(surveyDetailApiProvider, surveyListingDatabaseProvider);
  }

  public static SurveyDetailRepositoryImpl newInstance(SurveyDetailApi surveyDetailApi,
      SurveyListingDatabase surveyListingDatabase) {
    // Takes dependencies directly, so callers holding both objects can bypass the providers.
    return new SurveyDetailRepositoryImpl(surveyDetailApi, surveyListingDatabase);
  }
}
