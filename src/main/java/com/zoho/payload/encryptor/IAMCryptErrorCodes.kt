package com.zoho.payload.encryptor

/**
 * Outcome codes of a handshake check: the stored keys are still valid, or the server refused.
 */
enum class IAMCryptErrorCodes {
    valid_client_public_key,
    handshake_failed
}
