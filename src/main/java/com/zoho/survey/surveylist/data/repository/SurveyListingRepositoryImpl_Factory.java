/*
 * Builds SurveyListingRepositoryImpl for Dagger from a SurveyListApi provider and a
 * SurveyListingDatabase provider. create wraps the providers in a factory. Each get() call pulls
 * one value from each provider and passes them to newInstance, which runs the constructor. Sharing
 * of the database or API between instances follows each provider's own scope.
 */
package com.zoho.survey.surveylist.data.repository;

import com.zoho.survey.surveylist.data.local.SurveyListingDatabase;
import com.zoho.survey.surveylist.data.remote.SurveyListApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SurveyListingRepositoryImpl_Factory implements Factory<SurveyListingRepositoryImpl> {
  private final Provider<SurveyListApi> surveyListApiProvider;

  private final Provider<SurveyListingDatabase> surveyListingDatabaseProvider;

  public SurveyListingRepositoryImpl_Factory(Provider<SurveyListApi> surveyListApiProvider,
      Provider<SurveyListingDatabase> surveyListingDatabaseProvider) {
    this.surveyListApiProvider = surveyListApiProvider;
    this.surveyListingDatabaseProvider = surveyListingDatabaseProvider;
  }

  @Override
  public SurveyListingRepositoryImpl get() {
    // The list API provider is asked first, then the database provider. An exception from either
    // stops construction.
    return newInstance(surveyListApiProvider.get(), surveyListingDatabaseProvider.get());
  }

  public static SurveyListingRepositoryImpl_Factory create(
      Provider<SurveyListApi> surveyListApiProvider,
      Provider<SurveyListingDatabase> surveyListingDatabaseProvider) {
    // A new factory comes back from every call. Nothing is cached.
    return new SurveyListingRepositoryImpl_Factory(surveyListApiProvider, surveyListingDatabaseProvider);
  }

  public static SurveyListingRepositoryImpl newInstance(SurveyListApi surveyListApi,
      SurveyListingDatabase surveyListingDatabase) {
    // Builds the repository straight from given dependencies, without providers.
    return new SurveyListingRepositoryImpl(surveyListApi, surveyListingDatabase);
  }
}
