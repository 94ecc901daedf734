/*
 * Hilt module in the singleton component that supplies the app-wide DataStoreRepository, built
 * from the application context and the CurrentPortalDeptModule that Hilt injects. Because the
 * provider is @Singleton, every injection point shares the one repository instance.
 */
package com.zoho.survey.feature.onBoard.di

import android.content.Context
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * One DataStore-backed repository (onboarding state, portal, settings, FCM token) app-wide.
     */
    @Provides
    @Singleton
    fun provideDataStoreRepository(
        @ApplicationContext context: Context,
        currentPortalDeptModule: CurrentPortalDeptModule
    ): DataStoreRepository = DataStoreRepository(context, currentPortalDeptModule)
}
