/*
 * Dagger module that supplies SurveySummaryRepositoryImpl wherever a SurveySummaryRepository is
 * injected.
 */
package com.zoho.survey.summary.di

import com.zoho.survey.summary.data.repository.SurveySummaryRepositoryImpl
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindSurveySummaryRepository(
        impl: SurveySummaryRepositoryImpl
    ): SurveySummaryRepository
}
