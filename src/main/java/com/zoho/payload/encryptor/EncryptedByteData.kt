/*
 * Optional encrypted byte body paired with its required Base64 key header.
 */
package com.zoho.payload.encryptor

data class EncryptedByteData constructor(val body: ByteArray? = null, val header: String)
