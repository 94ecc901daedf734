/*
 * Bundles a nullable EncryptedData with a HandshakeResponse that can be reassigned after
 * construction.
 */
package com.zoho.payload.encryptor

import com.zoho.payload.encryptor.model.HandshakeResponse

data class EncryptedDataWithHandshake(

    val encryptedData: EncryptedData?,

    var handshake: HandshakeResponse
)
