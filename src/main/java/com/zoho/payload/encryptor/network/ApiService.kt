package com.zoho.payload.encryptor.network

import android.content.Context
import com.zoho.payload.encryptor.IAMCryptErrorCodes
import com.zoho.payload.encryptor.model.ErrorData
import com.zoho.payload.encryptor.model.HandshakeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The handshake call: sends the client's public key for a scope and gets the server's public key
 * and the key pair's expiry in "response_data".
 */
interface ApiService {

    suspend fun performHandshake(
        context: Context,
        baseURL: String,
        scope: String,
        publicKey: String,
        customParams: Map<String, String>?
    ): HandshakeResponse

    companion object {
        private const val HANDSHAKE_PATH = "/api/v1/private/payloadencryption/handshake"

        fun create(): ApiService = object : ApiService {
            private val client = OkHttpClient()

            override suspend fun performHandshake(
                context: Context,
                baseURL: String,
                scope: String,
                publicKey: String,
                customParams: Map<String, String>?
            ): HandshakeResponse = withContext(Dispatchers.IO) {
                try {
                    val form = FormBody.Builder().add("scope", scope).add("client_public_key", publicKey)
                    customParams?.forEach { (key, value) -> form.add(key, value) }
                    val request = Request.Builder()
                        .url(baseURL.trimEnd('/') + HANDSHAKE_PATH)
                        .post(form.build())
                        .build()
                    client.newCall(request).execute().use { response ->
                        val body = response.body?.string().orEmpty()
                        val json = if (body.isBlank()) JSONObject() else JSONObject(body)
                        if (response.isSuccessful) {
                            HandshakeResponse(null, json.optJSONObject("response_data") ?: json, response.code)
                        } else {
                            HandshakeResponse(ErrorData(IAMCryptErrorCodes.handshake_failed), null, response.code)
                        }
                    }
                } catch (e: Exception) {
                    HandshakeResponse(ErrorData(IAMCryptErrorCodes.handshake_failed, e), null)
                }
            }
        }
    }
}
