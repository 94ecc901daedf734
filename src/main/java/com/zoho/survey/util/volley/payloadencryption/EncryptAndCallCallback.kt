package com.zoho.survey.util.volley.payloadencryption

/**
 * Result of PayloadEncryptionManager.encryptRequest: the (possibly encrypted) body and URL with
 * the headers to send, or onError when the request must not be sent.
 */
interface EncryptAndCallCallback {
    fun onSuccess(encryptedBody: String?, encryptedURL: String, apiHeaders: HashMap<String, String>)
    fun onError()
}
