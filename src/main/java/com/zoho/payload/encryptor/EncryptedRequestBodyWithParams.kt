/*
 * Pairs an optional RequestBody and an optional encrypted params string, both null by default,
 * with a required header.
 */
package com.zoho.payload.encryptor

import okhttp3.RequestBody

data class EncryptedRequestBodyWithParams(

    val body: RequestBody? = null,

    val encryptedParams: String? = null,

    val header: String
)
