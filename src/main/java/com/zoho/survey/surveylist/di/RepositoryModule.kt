/*
 * Dagger module that maps each domain repository interface to its data-layer implementation, so
 * consumers depend only on the interfaces. @Binds methods have no body, so Dagger must build each
 * implementation through its own injectable constructor.
 */
package com.zoho.survey.surveylist.di

import com.zoho.survey.surveylist.data.repository.SurveyDetailRepositoryImpl
import com.zoho.survey.surveylist.data.repository.SurveyListingRepositoryImpl
import com.zoho.survey.surveylist.data.repository.TagsRepositoryImpl
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import com.zoho.survey.surveylist.domain.repository.TagsRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class RepositoryModule {

    /**
     * The singleton scope here means one implementation per component, so any state it caches is
     * shared by every place that injects the interface.
     */
    @Binds
    @Singleton
    abstract fun bindSurveyListingRepository(repositoryImpl: SurveyListingRepositoryImpl): SurveyListingRepository

    @Binds
    @Singleton
    abstract fun bindSurveyDetailRepository(surveyDetailImpl: SurveyDetailRepositoryImpl):SurveyDetailRepository

    @Binds
    @Singleton
    abstract fun bindTagsRepository(tagsImpl: TagsRepositoryImpl): TagsRepository
}
