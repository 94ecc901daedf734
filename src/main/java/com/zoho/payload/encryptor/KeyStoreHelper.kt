package com.zoho.payload.encryptor

import android.content.Context
import com.zoho.payload.encryptor.model.ZCryptConfig
import com.zoho.payload.encryptor.util.PrefHelper
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec

/**
 * The client's RSA key pair per config: the private key (PKCS#8) under the keystore tag, the
 * public key (X.509) under the client public key tag, both Base64 in the library's preferences.
 */
object KeyStoreHelper {

    private const val KEY_SIZE = 2048

    /**
     * Returns the Base64 public key, generating and storing a new pair when none is stored.
     */
    fun checkAndGenerateKeyPair(context: Context, config: ZCryptConfig): String? {
        val prefs = EncryptedSharedPref()
        if (prefs.loadSecureData(context, config.keystoreTag) != null) {
            prefs.loadSecureData(context, config.clientPublicKeyTag)?.let { return it }
        }
        val generator = KeyPairGenerator.getInstance("RSA")
        generator.initialize(KEY_SIZE)
        val pair = generator.generateKeyPair()
        PrefHelper.storeKey(context, config.keystoreTag, ZIAMCryptLib.encodeBase64(pair.private.encoded))
        return ZIAMCryptLib.encodeBase64(pair.public.encoded)
    }

    /**
     * A handshake is due when there is no key pair or server key, or the server's expiry time
     * (epoch millis) has passed.
     */
    fun checkIfExpired(context: Context, config: ZCryptConfig): Boolean {
        val prefs = EncryptedSharedPref()
        if (prefs.loadSecureData(context, config.keystoreTag) == null ||
            prefs.loadSecureData(context, config.serverPublicKeyTag).isNullOrEmpty()
        ) return true
        val expiry = prefs.loadSecureData(context, IAMConstants.client_expiry)?.toLongOrNull() ?: return true
        return System.currentTimeMillis() >= expiry
    }

    fun deleteKeyPair(context: Context, config: ZCryptConfig) {
        PrefHelper.removeKey(context, config.keystoreTag)
        PrefHelper.removeKey(context, config.clientPublicKeyTag)
        PrefHelper.removeKey(context, config.serverPublicKeyTag)
        PrefHelper.removeKey(context, IAMConstants.client_expiry)
    }

    fun getPrivateKey(context: Context, keystoreTag: String): PrivateKey {
        val stored = EncryptedSharedPref().loadSecureData(context, keystoreTag)
            ?: throw IllegalStateException("No key pair for $keystoreTag")
        return KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(ZIAMCryptLib.decodeBase64(stored)))
    }
}
