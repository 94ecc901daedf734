/*
 * Wraps a nullable EncryptedRequestBodyWithParams with a HandshakeResponse that can be reassigned
 * after construction.
 */
package com.zoho.payload.encryptor

import com.zoho.payload.encryptor.model.HandshakeResponse

data class EncryptedRequestBodyWithParamsAndHandshake(

    val encryptedData: EncryptedRequestBodyWithParams?,

    var handshake: HandshakeResponse
)
