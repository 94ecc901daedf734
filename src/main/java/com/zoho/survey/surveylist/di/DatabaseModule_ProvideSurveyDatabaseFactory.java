/*
 * Supplies a SurveyListingDatabase to the dependency graph. get() takes a Context from the stored
 * provider and passes it to the static provideSurveyDatabase, which delegates to
 * DatabaseModule.INSTANCE; nothing is cached here.
 */
package com.zoho.survey.surveylist.di;

import android.content.Context;

import com.zoho.survey.surveylist.data.local.SurveyListingDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSurveyDatabaseFactory implements Factory<SurveyListingDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideSurveyDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SurveyListingDatabase get() {
    return provideSurveyDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideSurveyDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideSurveyDatabaseFactory(contextProvider);
  }

  public static SurveyListingDatabase provideSurveyDatabase(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // database never reaches a caller.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSurveyDatabase(context));
  }
}
