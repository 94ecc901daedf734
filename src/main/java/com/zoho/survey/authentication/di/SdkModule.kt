/*
 * Hilt module that supplies the IAMOAuth2SDK to the singleton component, obtained from the SDK's
 * getInstance using the application context.
 */
package com.zoho.survey.authentication.di

import android.content.Context
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SdkModule {

    /**
     * Scoped as a singleton and given the application context, which outlives any activity.
     */
    @Provides
    @Singleton
    fun providesIAMOAuthSDK(
        @ApplicationContext context: Context
    ): IAMOAuth2SDK = IAMOAuth2SDK.getInstance(context)
}
