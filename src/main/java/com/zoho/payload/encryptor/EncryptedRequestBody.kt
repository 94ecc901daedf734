/*
 * Module-internal pairing of an optional OkHttp RequestBody, null by default, with a required
 * header string.
 */
package com.zoho.payload.encryptor

import okhttp3.RequestBody

internal data class EncryptedRequestBody(

    val body: RequestBody? = null,

    val header: String
)
