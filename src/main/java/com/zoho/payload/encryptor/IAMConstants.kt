package com.zoho.payload.encryptor

/**
 * Keys of the handshake answer ("response_data") and the default handshake scope.
 */
object IAMConstants {
    const val org = "org"
    const val client_expiry = "client_expiry"
    const val IAM_SERVER_PUBLIC_KEY = "server_public_key"
}
