/*
 * Encrypts outgoing payloads with one random AES-256 key and 12-byte IV per instance. It also
 * decrypts incoming payloads whose AES key and IV arrive RSA-OAEP-wrapped in a Base64 header.
 * performHandshake must run before getEncryptedHeader: it stores the client public key from
 * KeyStoreHelper, sends it to the server, and saves the returned server public key and client
 * expiry. getEncryptedHeader wraps this instance's own key and IV with that saved server key.
 * Decryption unwraps the incoming header with the keystore private key, so it never uses
 * encryptionKeys.
 */
package com.zoho.payload.encryptor

import android.content.Context

import com.zoho.payload.encryptor.model.HandshakeResponse
import com.zoho.payload.encryptor.model.ZCryptConfig
import com.zoho.payload.encryptor.network.ApiService
import com.zoho.payload.encryptor.util.PrefHelper

import java.nio.ByteBuffer
import java.security.Key
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.locks.ReentrantLock

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.runBlocking

/*
  Encrypts payloads with AES/GCM/NoPadding (128-bit authentication tag) and sends the
  AES key and IV to the server wrapped with RSA/OAEP (SHA-256, MGF1).
 */
class CryptLib(private var zCryptConfig: ZCryptConfig) {

    private var apiClient: ApiService = ApiService.create()
    /**
     * Set once at construction, so every internalEncryptPayload call and every header from this
     * instance use this same key and IV.
     */
    private var encryptionKeys: Pair<ByteArray, ByteArray> = generateSymmetricKey()//Pair(symmetricKey,IV)
    var lock: ReentrantLock = ReentrantLock()

    /**
     * Any failure here becomes KEY_GENERATION_ERROR, including a null key, which makes the !!
     * throw.
     */
    private fun initialize(context: Context, config: ZCryptConfig): String {
        // throw error if keystore fails

        try {
            val publicKey = KeyStoreHelper.checkAndGenerateKeyPair(context, config)
            PrefHelper.storeKey(context, config.clientPublicKeyTag, publicKey!!)
            return publicKey
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ZIAMCryptException(ZIAMCryptCause.KEY_GENERATION_ERROR, ex)
        }
    }

    /**
     * Blocks the calling thread until the network call returns. The server key and expiry are
     * saved only on success. On failure the response is returned unchanged for the caller to
     * inspect.
     */
    fun performHandshake(
        context: Context,
        baseURL: String,
        customParams: Map<String, String>?
    ): HandshakeResponse {
        initialize(context, zCryptConfig)
        val response = runBlocking {
            // Reads the client key back from secure storage rather than using the value returned
            // by initialize.
            val publicKey =
                EncryptedSharedPref().loadSecureData(context, zCryptConfig.clientPublicKeyTag)

            val response = apiClient.performHandshake(
                context, baseURL,
                zCryptConfig.scope, publicKey!!, customParams
            )
            val serverPublicKey =
                response.response?.optString(IAMConstants.IAM_SERVER_PUBLIC_KEY)
            val clientExpiry: String
            if (response.error == null && !serverPublicKey.isNullOrEmpty()) {
                // optString returns an empty string for a missing field, so an absent expiry is
                // stored as an empty string, not null.
                clientExpiry = response.response?.optString(IAMConstants.client_expiry)!!
                // Save keys to shared preference
                PrefHelper.storeKey(context, IAMConstants.client_expiry, clientExpiry)
                PrefHelper.storeKey(context, zCryptConfig.serverPublicKeyTag, serverPublicKey)
            }
            // Also runs when the handshake failed, so waiters are released either way.
            ZIAMCryptLib.semaphore.release() // Release inside the coroutine after storing client and server public keys
            return@runBlocking response
        }
        return response
    }

    /**
     * 32 bytes gives an AES-256 key. 12 bytes is the IV length passed to GCMParameterSpec.
     */
    private fun generateSymmetricKey(): Pair<ByteArray, ByteArray> {

        val secureRandom = SecureRandom()
        val key = ByteArray(32)
        val iv = ByteArray(12)
        secureRandom.nextBytes(key)
        secureRandom.nextBytes(iv)
        return Pair(key, iv)
    }

    /**
     * Output is the ciphertext followed by the 16-byte tag, e.g. 100 input bytes become 116. The
     * IV is not included, so the receiver needs the header from getEncryptedHeader.
     */
    fun internalEncryptPayload(dataToBeEncrypted: ByteArray): ByteArray {
        val aesKey: SecretKey = SecretKeySpec(encryptionKeys.first, "AES")
        val spec = GCMParameterSpec(128, encryptionKeys.second)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")

        cipher.init(Cipher.ENCRYPT_MODE, aesKey, spec) // Enable Auth Tag while encryption

        return cipher.doFinal(dataToBeEncrypted)
    }

    /**
     * ZIAMCryptException is rethrown unchanged, so a header failure keeps HEADER_DECRYPTION_ERROR.
     * Other failures, such as a GCM tag mismatch, become DECRYPTION_ERROR.
     */
    fun internalDecryptPayload(
        context: Context,
        cipherArray: ByteArray,
        encryptedHeader: String
    ): ByteArray {
        val aesKey: SecretKey
        val aesIv: ByteArray
        try {
            val symmetricKeys = getSymmetricKeys(context, zCryptConfig, encryptedHeader)
            aesKey = symmetricKeys.first
            aesIv = symmetricKeys.second

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")

            val spec = GCMParameterSpec(128, aesIv)
            cipher.init(Cipher.DECRYPT_MODE, aesKey, spec)
            return cipher.doFinal(cipherArray)
        } catch (ex: ZIAMCryptException){
            throw ex
        }
        catch (ex: Exception) {
            ex.printStackTrace()
            throw ZIAMCryptException(ZIAMCryptCause.DECRYPTION_ERROR, ex)
        }
    }

    /**
     * Needs the server public key saved by performHandshake, otherwise the !! throws. Exceptions
     * here are not wrapped in ZIAMCryptException.
     */
    fun getEncryptedHeader(context: Context): String {

        // Create a Cipher instance
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")

        // Define the OAEP parameter specifications
        val oaepHashingAlgorithm = "SHA-256"
        val mgf1HashingAlgorithm = "MGF1"
        // The explicit spec makes MGF1 use SHA-256 as well, matching decryptHeaderData. Some
        // providers default MGF1 to SHA-1 for this transformation string.
        val pSource = PSource.PSpecified.DEFAULT
        val algoSpec = OAEPParameterSpec(
            oaepHashingAlgorithm,
            mgf1HashingAlgorithm,
            MGF1ParameterSpec.SHA256,
            pSource
        )
        val publicKey = EncryptedSharedPref().loadSecureData(context, zCryptConfig.serverPublicKeyTag)
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey!!), algoSpec)
        val encryptedHeader =
            cipher.doFinal(concatCipherText(encryptionKeys.first, encryptionKeys.second))
        return ZIAMCryptLib.encodeBase64(encryptedHeader)

    }

    /**
     * Returns the first argument followed by the second. getEncryptedHeader passes the key as iv
     * and the IV as cipherText.
     */
    private fun concatCipherText(iv: ByteArray, cipherText: ByteArray): ByteArray {
        val byteBuffer =
            ByteBuffer.allocate(iv.size + cipherText.size)

        byteBuffer.put(iv)
        byteBuffer.put(cipherText)
        return byteBuffer.array()
    }

    private fun getSymmetricKeys(
        context: Context,
        zCryptConfig: ZCryptConfig,
        cipherText: String
    ): Pair<SecretKey, ByteArray> {
        // Needs at least 44 decrypted bytes. Fewer raise BufferUnderflowException, which
        // internalDecryptPayload reports as DECRYPTION_ERROR. Extra trailing bytes are ignored.
        val byteBuffer = ByteBuffer.wrap(decryptHeaderData(context, zCryptConfig, cipherText))
        //AES Key
        val aesKeyBuffer = ByteArray(32) // 32 Bytes
        val iv = ByteArray(12) // 12 Bytes
        byteBuffer[aesKeyBuffer, 0, aesKeyBuffer.size] // Get Key
        val aesKey: SecretKey = SecretKeySpec(aesKeyBuffer, "AES")
        //AES IV
        byteBuffer[iv, 0, iv.size] // Get IV

        return Pair(aesKey, iv)
    }
    /**
     * Bad Base64, the wrong private key or bad padding all become HEADER_DECRYPTION_ERROR.
     */
    private fun decryptHeaderData(
        context: Context,
        zCryptConfig: ZCryptConfig,
        header: String
    ): ByteArray {
        try {
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")

            // Define the OAEP parameter specifications
            val oaepHashingAlgorithm = "SHA-256"
            val mgf1HashingAlgorithm = "MGF1"
            val pSource = PSource.PSpecified.DEFAULT
            val algoSpec = OAEPParameterSpec(
                oaepHashingAlgorithm,
                mgf1HashingAlgorithm,
                MGF1ParameterSpec.SHA256,
                pSource
            )

            // Initialize the Cipher for decryption
            cipher.init(
                Cipher.DECRYPT_MODE,
                KeyStoreHelper.getPrivateKey(context, zCryptConfig.keystoreTag),
                algoSpec
            )

            // Decode the Base64 encoded data and decrypt it
            return cipher.doFinal(ZIAMCryptLib.decodeBase64(header))
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ZIAMCryptException(ZIAMCryptCause.HEADER_DECRYPTION_ERROR, ex)
        }
    }



    /**
     * Expects Base64 of a PKCS#8-encoded RSA private key. Invalid input throws from KeyFactory
     * without wrapping.
     */
    fun getPrivateKey( privateKey:String): Key
    {
        // base64 decoded private key
        val keyBytes = ZIAMCryptLib.decodeBase64(privateKey)
        val keySpec = PKCS8EncodedKeySpec(keyBytes)
        val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePrivate(keySpec)
    }

    /**
     * The stored server key must be Base64 of an X.509 SubjectPublicKeyInfo-encoded RSA key.
     */
    fun getPublicKey(publicKey: String): PublicKey {
        val keyBytes = ZIAMCryptLib.decodeBase64(publicKey)
        val x509PublicKey = X509EncodedKeySpec(keyBytes)
        val kf =
            KeyFactory.getInstance("RSA")
        return kf.generatePublic(x509PublicKey)
    }
}
