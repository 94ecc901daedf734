/*
 * Binds the PortalRepository interface to PortalRepositoryImpl in the singleton graph, so every
 * request for the interface receives the same implementation instance.
 */
package com.zoho.survey.common.data.portal.di

import com.zoho.survey.common.data.portal.data.repository.PortalRepositoryImpl
import com.zoho.survey.common.data.portal.remote.PortalRepository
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
    abstract fun bindPortalRepository(
        portalRepositoryImpl: PortalRepositoryImpl
    ): PortalRepository
}
