/*
 * Dagger module that turns an injected Retrofit instance into typed clients for survey lists,
 * survey details, subscriptions and tags, and also supplies a Portal. Every provider is
 * singleton-scoped, so each injection site in the component gets the same object.
 */
package com.zoho.survey.surveylist.di

import com.zoho.survey.surveylist.data.remote.SurveyDetailApi
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.data.remote.TagsApi
import com.zoho.survey.surveylist.navigationDrawer.data.remote.SubscriptionApi
import com.zoho.survey.surveylist.util.Portal
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object NetworkModule {

    @Provides
    @Singleton
    fun provideSurveyListApi(retrofit: Retrofit): SurveyListApi {
        // Retrofit builds the implementation from the interface's annotations, using the base URL
        // and converters of whichever Retrofit the graph supplies.
        return retrofit.create(SurveyListApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSurveyDetailApi(retrofit: Retrofit):SurveyDetailApi{
        return retrofit.create(SurveyDetailApi::class.java)
    }

    @Provides
    @Singleton
    fun provideSubscription(retrofit: Retrofit): SubscriptionApi {
        return retrofit.create(SubscriptionApi::class.java)
    }

    @Provides
    @Singleton
    fun provideTagsApi(retrofit: Retrofit): TagsApi {
        return retrofit.create(TagsApi::class.java)
    }

    /**
     * Created with its no-argument constructor, so any state kept in it is shared by all
     * consumers.
     */
    @Provides
    @Singleton
    fun providePortal(): Portal { return Portal() }
}
