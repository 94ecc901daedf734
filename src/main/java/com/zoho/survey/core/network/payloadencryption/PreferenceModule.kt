/*
 * Gives Hilt's singleton component application-scoped SharedPreferences, each backed by a named
 * private preferences file.
 */
package com.zoho.survey.core.network.payloadencryption

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class PreferenceModule {

    /**
     * Opens the "wd_encrypted_prefs" file in MODE_PRIVATE, so only this app can read it.
     * Application scope keeps it alive for the whole process.
     */
    @Provides
    @Singleton
    fun provideEncryptedSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("wd_encrypted_prefs", Context.MODE_PRIVATE)
    }

    /**
     * Opens a separate "firebasePref" file with the same scope and mode.
     */
    @Provides
    @Singleton
    fun provideFirebasePreferenceSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences("firebasePref", Context.MODE_PRIVATE)
    }
}
