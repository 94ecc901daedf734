package com.zoho.payload.encryptor

/**
 * Thrown by the crypt library at the step [cryptCause]; [exception] is the underlying failure, or
 * this exception itself when there is none.
 */
class ZIAMCryptException(
    val cryptCause: ZIAMCryptCause,
    cause: Exception?
) : Exception(cryptCause.name, cause) {
    val exception: Exception = cause ?: this
}
