/*
 * Hilt module in the singleton component that binds CreateSurveyRepository to
 * CreateSurveyRepositoryImpl, so a single shared instance is injected wherever the interface is
 * requested.
 */
package com.zoho.survey.builder.di

import com.zoho.survey.builder.domain.repository.CreateSurveyRepository
import com.zoho.survey.builder.domain.repository.impl.CreateSurveyRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    @Binds
    @Singleton
    abstract fun bindSurveySummaryRepository(
        createSurveyRepositoryImpl: CreateSurveyRepositoryImpl
    ): CreateSurveyRepository
}
