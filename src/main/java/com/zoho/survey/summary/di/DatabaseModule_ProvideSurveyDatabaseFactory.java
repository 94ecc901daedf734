/*
 * Supplies SummaryDatabase to Dagger. On each get() call it takes the Context from its Provider
 * and passes it to DatabaseModule.INSTANCE.provideSurveyDatabase; create wraps the constructor.
 */
package com.zoho.survey.summary.di;

import android.content.Context;

import com.zoho.survey.summary.data.local.SummaryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSurveyDatabaseFactory implements Factory<SummaryDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideSurveyDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SummaryDatabase get() {
    return provideSurveyDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideSurveyDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideSurveyDatabaseFactory(contextProvider);
  }

  public static SummaryDatabase provideSurveyDatabase(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null database. Whether a new database is made per call is up to
    // the module.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSurveyDatabase(context));
  }
}
