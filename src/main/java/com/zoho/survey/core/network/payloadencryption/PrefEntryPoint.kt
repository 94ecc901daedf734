/*
 * Lets code outside Hilt injection fetch the singleton EncryptedSharedPreferences from the
 * application component.
 */
package com.zoho.survey.core.network.payloadencryption

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PrefEntryPoint {
    fun encryptedSharedPreferences(): EncryptedSharedPreferences
}
