/*
 * Turns the Retrofit instance from the dependency graph into one PortalListApi implementation
 * shared by every injection.
 */
package com.zoho.survey.common.data.portal.di

import com.zoho.survey.common.data.portal.data.remote.PortalListApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object NetworkModule {

    @Provides
    @Singleton
    fun providePortalListApi(retrofit: Retrofit): PortalListApi =
        retrofit.create(PortalListApi::class.java)
}
