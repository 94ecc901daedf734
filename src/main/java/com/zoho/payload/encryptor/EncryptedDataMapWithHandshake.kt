/*
 * Bundles a nullable EncryptedDataMap with a HandshakeResponse that can be reassigned after
 * construction.
 */
package com.zoho.payload.encryptor

import com.zoho.payload.encryptor.model.HandshakeResponse

data class EncryptedDataMapWithHandshake(

    val encryptedData: EncryptedDataMap?,

    var handshake: HandshakeResponse
)
