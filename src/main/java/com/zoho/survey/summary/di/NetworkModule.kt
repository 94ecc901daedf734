package com.zoho.survey.summary.di

import com.zoho.survey.summary.data.remote.SurveySummaryApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object NetworkModule {

    /**
     * Built from the shared Retrofit, so reports go to the signed-in user's host.
     */
    @Provides
    @Singleton
    fun provideSurveySummaryApi(retrofit: Retrofit): SurveySummaryApi =
        retrofit.create(SurveySummaryApi::class.java)
}
