/*
 * Builds SurveySummaryRepositoryImpl for Dagger from two network APIs, two local databases and a
 * listing repository. The constructor only stores the five Providers, and nothing is resolved
 * until get(). get() asks each Provider for a value and passes the five results to newInstance,
 * which calls the repository constructor. create wraps the constructor, and newInstance lets
 * callers that already hold the dependencies skip the Providers. No instance is kept, so each
 * get() builds a new repository unless the caller caches it.
 */
package com.zoho.survey.summary.data.repository;

import com.zoho.survey.summary.data.local.SummaryDatabase;
import com.zoho.survey.summary.data.remote.SurveySummaryApi;
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase;
import com.zoho.survey.surveylist.data.remote.SurveyListApi;
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SurveySummaryRepositoryImpl_Factory implements Factory<SurveySummaryRepositoryImpl> {
  private final Provider<SurveyListApi> surveyListApiProvider;

  private final Provider<SurveySummaryApi> surveySummaryApiProvider;

  private final Provider<SummaryDatabase> summaryDatabaseProvider;

  private final Provider<SurveyListingDatabase> surveyListingDatabaseProvider;

  private final Provider<SurveyListingRepository> surveyListingRepositoryProvider;

  public SurveySummaryRepositoryImpl_Factory(Provider<SurveyListApi> surveyListApiProvider,
      Provider<SurveySummaryApi> surveySummaryApiProvider,
      Provider<SummaryDatabase> summaryDatabaseProvider,
      Provider<SurveyListingDatabase> surveyListingDatabaseProvider,
      Provider<SurveyListingRepository> surveyListingRepositoryProvider) {
    this.surveyListApiProvider = surveyListApiProvider;
    this.surveySummaryApiProvider = surveySummaryApiProvider;
    this.summaryDatabaseProvider = summaryDatabaseProvider;
    this.surveyListingDatabaseProvider = surveyListingDatabaseProvider;
    this.surveyListingRepositoryProvider = surveyListingRepositoryProvider;
  }

  @Override
  public SurveySummaryRepositoryImpl get() {
    // Each Provider is asked once per call, left to right, matching newInstance's parameter order.
    // If one throws, no repository is built and the later Providers are not queried.
    return newInstance(surveyListApiProvider.get(), surveySummaryApiProvider.get(), summaryDatabaseProvider.get(), surveyListingDatabaseProvider.get(), surveyListingRepositoryProvider.get());
  }

  public static SurveySummaryRepositoryImpl_Factory create(
      Provider<SurveyListApi> surveyListApiProvider,
      Provider<SurveySummaryApi> surveySummaryApiProvider,
      Provider<SummaryDatabase> summaryDatabaseProvider,
      Provider<SurveyListingDatabase> surveyListingDatabaseProvider,
      Provider<SurveyListingRepository> surveyListingRepositoryProvider) {
    return new SurveySummaryRepositoryImpl_Factory(surveyListApiProvider, surveySummaryApiProvider, summaryDatabaseProvider, surveyListingDatabaseProvider, surveyListingRepositoryProvider);
  }

  /**
   * Takes the dependencies directly, bypassing the Providers, and forwards them in the same order
   * to the constructor.
   */
  public static SurveySummaryRepositoryImpl newInstance(SurveyListApi surveyListApi,
      SurveySummaryApi surveySummaryApi, SummaryDatabase summaryDatabase,
      SurveyListingDatabase surveyListingDatabase,
      SurveyListingRepository surveyListingRepository) {
    return new SurveySummaryRepositoryImpl(surveyListApi, surveySummaryApi, summaryDatabase, surveyListingDatabase, surveyListingRepository);
  }
}
