package com.zoho.survey.builder.di

import com.zoho.survey.builder.remote.CreateSurveyApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object NetworkModule {

    /**
     * Built from the shared Retrofit, so survey creation goes to the signed-in user's host.
     */
    @Provides
    @Singleton
    fun provideSurveyListApi(retrofit: Retrofit): CreateSurveyApi =
        retrofit.create(CreateSurveyApi::class.java)
}
