/*
 * Binds the subscription repository interface to its implementation for Dagger, so injecting
 * SubscriptionRepository supplies SubscriptionRepositoryImpl.
 */
package com.zoho.survey.surveylist.navigationDrawer.di

import com.zoho.survey.surveylist.navigationDrawer.data.repository.SubscriptionRepositoryImpl
import com.zoho.survey.surveylist.navigationDrawer.domain.repository.SubscriptionRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class RepositoryModule {

    /**
     * Singleton scope shares one instance across injections in the owning component.
     */
    @Singleton
    @Binds
    abstract fun bindSubscriptionRepository(
        subscriptionRepositoryImpl: SubscriptionRepositoryImpl
    ): SubscriptionRepository
}
