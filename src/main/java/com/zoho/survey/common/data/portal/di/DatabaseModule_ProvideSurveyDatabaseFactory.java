/*
 * Supplies the PortalDatabase by fetching a Context from its provider and handing it to
 * DatabaseModule.INSTANCE.provideSurveyDatabase.
 */
package com.zoho.survey.common.data.portal.di;

import android.content.Context;

import com.zoho.survey.common.data.portal.PortalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSurveyDatabaseFactory implements Factory<PortalDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideSurveyDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PortalDatabase get() {
    return provideSurveyDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideSurveyDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideSurveyDatabaseFactory(contextProvider);
  }

  public static PortalDatabase provideSurveyDatabase(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so this path never yields a null
    // database. Reuse of one database across calls depends on DatabaseModule, not on this class.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSurveyDatabase(context));
  }
}
