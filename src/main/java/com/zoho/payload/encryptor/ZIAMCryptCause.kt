package com.zoho.payload.encryptor

/**
 * The step at which a payload encryption call failed.
 */
enum class ZIAMCryptCause {
    DECRYPTION_ERROR,
    HEADER_DECRYPTION_ERROR,
    KEY_GENERATION_ERROR,
    NETWORK_ON_MAIN_THREAD
}
