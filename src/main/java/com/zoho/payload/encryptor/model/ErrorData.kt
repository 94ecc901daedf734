/*
 * Pairs an IAMCryptErrorCodes value with the Exception behind it, if any.
 */
package com.zoho.payload.encryptor.model

import com.zoho.payload.encryptor.IAMCryptErrorCodes

data class ErrorData(
    var error: IAMCryptErrorCodes,
    var exception: Exception? = null
)
