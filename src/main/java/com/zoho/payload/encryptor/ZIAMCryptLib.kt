package com.zoho.payload.encryptor

import android.os.Looper
import android.util.Base64
import android.content.Context
import com.zoho.payload.encryptor.model.ErrorData
import com.zoho.payload.encryptor.model.HandshakeResponse
import com.zoho.payload.encryptor.model.ZCryptConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Semaphore
import java.util.zip.GZIPInputStream
import kotlin.text.Charsets

object ZIAMCryptLib {

    var canShowLogs  = false

    val semaphore = Semaphore(1)

    /**
     *  Performs handshake initially for given config
     *  It also performs when expired
     */
    fun checkAndPerformHandshake(
        context: Context,
        zCryptConfig: ZCryptConfig
    ): HandshakeResponse {

        // Handshakes may go over the network, so every public entry point refuses to run on the
        // main looper's thread and throws before doing any work.
        if (isMainThread()) {
            throw ZIAMCryptException(ZIAMCryptCause.NETWORK_ON_MAIN_THREAD, null)
        }

        /*
            validating if handshake is expired or not
         */
        if (KeyStoreHelper.checkIfExpired(context, zCryptConfig)) {

            // A single permit is shared by every config, so only one handshake check proceeds at a
            // time across the whole process.
            semaphore.acquire()

            /*
            validating if handshake is expired or not again
            */
            if (KeyStoreHelper.checkIfExpired(context, zCryptConfig)) {

                return CryptLib(zCryptConfig).performHandshake(
                    context,
                    zCryptConfig.baseURL,
                    zCryptConfig.customParams
                )
            } else {

                semaphore.release()
                // This error code means the stored key is still usable. isValidHandshakeResponse
                // treats it as success.
                return HandshakeResponse(ErrorData(IAMCryptErrorCodes.valid_client_public_key), null)

            }

        } else {
            return HandshakeResponse(ErrorData(IAMCryptErrorCodes.valid_client_public_key), null)
        }
    }

    /**
     * Encrypts Payload ( JSON Strings ) with Handshake
     * the payload is encrypted and then encoded as base64 string
     * Returns [EncryptedDataWithHandshake]
     *
     * if the handshake response is not valid "EncryptedDataWithHandshake.encryptedData" would be "null"
     *
     * Throws [ZIAMCryptException]
     */
    fun encryptPayload(
        context: Context,
        zCryptConfig: ZCryptConfig,
        jsonData: String?
    ): EncryptedDataWithHandshake {
        if (isMainThread()) {
            throw ZIAMCryptException(ZIAMCryptCause.NETWORK_ON_MAIN_THREAD, null)
        }
        //  Step 1. Check if handshake is valid and valid handshake is needed then it would be performed
        val handshakeResponse = checkAndPerformHandshake(context, zCryptConfig)
        if (isValidHandshakeResponse(handshakeResponse)) {
            val cryptLib = CryptLib(zCryptConfig)
            // Step 2: encrypt to payload - (base64 string)
            val encryptedPayload: String = jsonData?.run {
                // A null jsonData yields an empty string payload, but the header below is still
                // produced.
                cryptLib.internalEncryptPayload(this.toByteArray()).encodeBase64()
            } ?: ""

            // Step 3 : get the encrypted header
            val header = cryptLib.getEncryptedHeader(context)
            return EncryptedDataWithHandshake(EncryptedData(encryptedPayload, header),handshakeResponse)

        } else {
            return EncryptedDataWithHandshake(null,handshakeResponse)
        }
    }

    /**
     * Encrypts Payload (Map<String,Any>) with Handshake
     * each value of the map is encrypted and then encoded as base64 string
     * Returns [EncryptedDataMapWithHandshake]
     *
     * if the handshake response is not valid "EncryptedDataMapWithHandshake.encryptedData" would be "null"
     *
     * Throws [ZIAMCryptException]
     */
    fun encryptPayload(
        context: Context,
        zCryptConfig: ZCryptConfig,
        map: Map<String, Any>
    ): EncryptedDataMapWithHandshake {
        if (isMainThread()) {
            throw ZIAMCryptException(ZIAMCryptCause.NETWORK_ON_MAIN_THREAD, null)
        }
        // Step 1: Check if handshake is valid and valid handshake is needed then it would be performed
        val handshakeResponse = checkAndPerformHandshake(context, zCryptConfig)
        if (isValidHandshakeResponse(handshakeResponse)) {
            val cryptLib = CryptLib(zCryptConfig)
            val param = mutableMapOf<String, String>()

            //  Step 2 : Encrypt each value in the map and encode it as base64 string
            val body: Map<String, Any> = map
            body.forEach {
                // ByteArray values are encrypted as-is. Any other value is encrypted as the UTF-8
                // bytes of its toString(). Keys are left in plain text, and an empty map still
                // gets a header.
                param[it.key] = (if (it.value is ByteArray)
                    cryptLib.internalEncryptPayload(it.value as ByteArray).encodeBase64()
                else cryptLib.internalEncryptPayload(it.value.toString().encodeToByteArray()).encodeBase64())
            }
            // Step 3 : get the encrypted header
            val header = cryptLib.getEncryptedHeader(context)
            val encryptedData = EncryptedDataMap(param,header)

            return EncryptedDataMapWithHandshake(encryptedData,handshakeResponse)
        } else {
            return EncryptedDataMapWithHandshake(null,handshakeResponse)

        }
    }

    /**
     *  Encrypts MultiPart data with handshake
     *  Multi Part data would be encrypted raw bytes and Base64 encoded
     *
     *  Creates a [EncryptedRequestBodyWithParamsAndHandshake] which has request body which has encrypted multipart object and header
     *
     *  Throws [ZIAMCryptException]
     */
    fun encryptMultiPartData(
        context: Context,
        zCryptConfig: ZCryptConfig,
        multipartBody: MultipartBody
    ): EncryptedRequestBodyWithParamsAndHandshake {
        return encryptMultiPartDataWithParams(context, zCryptConfig, null, multipartBody)
    }

    /**
     *  Encrypts MultiPart data with handshake
     *  Multi Part data would be encrypted raw bytes and Base64 encoded
     *
     *  QueryParams would be encrypted and Base64 encoded
     *
     *  Creates a [EncryptedRequestBodyWithParamsAndHandshake] which has request body which has encrypted multipart object and queryParams and header
     *
     *  Throws [ZIAMCryptException]
     */
    fun encryptMultiPartDataWithParams(
        context: Context,
        zCryptConfig: ZCryptConfig,
        queryParams: String?,
        multipartBody: MultipartBody
    ): EncryptedRequestBodyWithParamsAndHandshake {

        if (isMainThread()) {
            throw ZIAMCryptException(ZIAMCryptCause.NETWORK_ON_MAIN_THREAD, null)
        }
        // Step 1: Check if handshake is valid and valid handshake is needed then it would be performed
        val handshakeResponse = checkAndPerformHandshake(context, zCryptConfig)
        if (isValidHandshakeResponse(handshakeResponse)) {
            val cryptLib = CryptLib(zCryptConfig)
            // Step 2 : Encrypt multipart as bytes
            val type =
                "multipart/form-data; boundary=${multipartBody.boundary}".toMediaType()
            // The whole multipart body, including part headers and boundaries, is serialized with
            // writeTo and encrypted as one block.
            val encryptedMultiPartByteArray = cryptLib.internalEncryptPayload(
                bufferToByteArray(bodyToStringBuffer(multipartBody))
            )
            // Step 3 : encrypt the Query params as string -  base64 string
            var encryptedQueryParams: String? = null
            // Blank or null query params leave parameter null instead of encrypting an empty
            // string.
            if (!queryParams.isNullOrBlank()) {
                encryptedQueryParams =
                    cryptLib.internalEncryptPayload(queryParams.toByteArray()).encodeBase64()
            }

            // Step 4 : get the encrypted header
            val header = cryptLib.getEncryptedHeader(context)
            // The encrypted bytes are sent as Base64 text but labelled with the multipart media
            // type.
            val requestBody = encryptedMultiPartByteArray.encodeBase64().toRequestBody(type)
            val requestBodyWithParams = EncryptedRequestBodyWithParams(
                body = requestBody,
                encryptedParams = encryptedQueryParams,
                header = header
            )

            return EncryptedRequestBodyWithParamsAndHandshake(requestBodyWithParams,handshakeResponse)

        } else {

            return EncryptedRequestBodyWithParamsAndHandshake(null,handshakeResponse)

        }
    }


    /**
     *  Encrypts Data with ByteEncryption with handshake
     *
     *  Throws [ZIAMCryptException]
     */
    fun encryptData(
        context: Context,
        zCryptConfig: ZCryptConfig,
        byteArray: ByteArray
    ): EncryptedByteDataWithHandshake {
        if (isMainThread()) {
            throw ZIAMCryptException(ZIAMCryptCause.NETWORK_ON_MAIN_THREAD, null)
        }
        // Step 1: Check if handshake is valid and valid handshake is needed then it would be performed
        val handshakeResponse = checkAndPerformHandshake(context, zCryptConfig)
        if (isValidHandshakeResponse(handshakeResponse)) {
            // byteArray is a non-null ByteArray, so this resolves to the private ByteArray?
            // overload, which does not repeat the handshake check.
            val encryptedPayload: EncryptedByteData = encryptPayload(context, zCryptConfig, byteArray)
            val encryptedByteData = EncryptedByteData(encryptedPayload.body,encryptedPayload.header)
            return EncryptedByteDataWithHandshake(encryptedByteData,handshakeResponse)
        } else {
            return EncryptedByteDataWithHandshake(null,handshakeResponse)
        }
    }

    /**
     * Decrypts Payload
     * Throws [ZIAMCryptException]
     *
     * Returns the decrypted payload as a UTF-8 string
     *
     */
    fun decryptPayload(
        context: Context,
        zCryptConfig: ZCryptConfig,
        encryptedPayload: String,
        encryptedHeader: String
    ): String {
        // Kotlin's String(ByteArray) decodes as UTF-8.
        return String(
            decryptPayload(
                context,
                zCryptConfig,
                encryptedPayload.decodeBase64(),
                encryptedHeader
            )
        )
    }

    fun decryptAndDecompress(
        context: Context,
        zCryptConfig: ZCryptConfig,
        encryptedData: String,
        key: String?
    ): String {
        val decodeBase64 = encryptedData.decodeBase64()
        val decryptedPayload = decryptPayload(
            context,
            zCryptConfig,
            decodeBase64,
            key!!
        )
        return decompress(decryptedPayload)
    }

    fun decompress(byteArray: ByteArray): String {
        return byteArray.inputStream().let {
            // The decrypted bytes must be GZIP data holding UTF-8 text. Anything else throws from
            // GZIPInputStream.
            GZIPInputStream(it).bufferedReader(Charsets.UTF_8).use {
                it.readText()
            }
        }
    }

    /**
     * Decrypts Data (ByteArray)
     * Throws [ZIAMCryptException]
     *
     */
    fun decryptData(
        context: Context,
        zCryptConfig: ZCryptConfig,
        byteArray: ByteArray,
        key: String?
    ): ByteArray {
        return decryptPayload(
            context,
            zCryptConfig,
            byteArray,
            key!!
        )
    }

    fun deleteKeyPair(
        context: Context,
        zCryptConfig: ZCryptConfig
    ) {
        KeyStoreHelper.deleteKeyPair(context, zCryptConfig)
    }

    private fun encryptPayload(
        context: Context,
        zCryptConfig: ZCryptConfig,
        jsonData: ByteArray?
    ): EncryptedByteData {
        val cryptLib = CryptLib(zCryptConfig)
        // Step 2: encrypts payload if present
        val header: String
        val encryptedPayload: ByteArray?
        encryptedPayload = jsonData?.run { cryptLib.internalEncryptPayload(this) }
        // Step 3 : get the encrypted header
        header = cryptLib.getEncryptedHeader(context)

        return EncryptedByteData(encryptedPayload, header)
    }

    private fun decryptPayload(
        context: Context,
        zCryptConfig: ZCryptConfig,
        encryptedPayload: ByteArray,
        encryptedHeader: String
    ): ByteArray {
        val cryptLib = CryptLib(zCryptConfig)
        try {
            return cryptLib.internalDecryptPayload(context, encryptedPayload, encryptedHeader)
        } catch (e: ZIAMCryptException) {
            // Crypt exceptions are rethrown unchanged so their cause is not wrapped twice. Every
            // other failure becomes DECRYPTION_ERROR.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw ZIAMCryptException(ZIAMCryptCause.DECRYPTION_ERROR, e)
        }
    }

    private fun bodyToStringBuffer(requestBody: RequestBody): Buffer {
        // writeTo streams the full body into memory, so large multipart bodies are held whole.
        return Buffer().apply { requestBody.writeTo(this) }
    }

    private fun bufferToByteArray(buffer: Buffer): ByteArray {
        val baos = ByteArrayOutputStream()
        try {
            baos.write(buffer.readByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return baos.toByteArray()
    }

    /**
     * NO_WRAP keeps the output on one line with no inserted newlines.
     */
    fun ByteArray.encodeBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

    fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.NO_WRAP)

    @JvmName("encodeBase64Of")
    fun encodeBase64(bytes: ByteArray): String = bytes.encodeBase64()

    @JvmName("decodeBase64Of")
    fun decodeBase64(text: String): ByteArray = text.decodeBase64()

    fun fileToBytes(inputFile: File): ByteArray {
        // The size is taken from File.length() converted to Int, and a single read() call fills
        // the buffer.
        val buffer = ByteArray(inputFile.length().toInt())
        FileInputStream(inputFile).use { fileStream ->
            fileStream.read(buffer)
        }
        return buffer
    }

    fun isMainThread(): Boolean {
        return Looper.getMainLooper().isCurrentThread
    }

    /**
     * A response counts as valid only when it carries a non-empty server public key. With no
     * response at all, it is valid only when the error says the client key is still valid. A
     * response without the key is invalid, even if an error is set.
     */
    private fun isValidHandshakeResponse(handshakeResponse: HandshakeResponse): Boolean =
        handshakeResponse.response?.let { result ->
            !result.optString(IAMConstants.IAM_SERVER_PUBLIC_KEY).isNullOrEmpty()
        } ?: (IAMCryptErrorCodes.valid_client_public_key == handshakeResponse.error?.error)


}
