/*
 * Wraps ZIAMCryptLib to encrypt outgoing query strings, multipart bodies and request bodies, and
 * to decrypt encrypted responses, all through one ZCryptConfig built from the org and portal ids.
 * Every encrypt method passes the library's handshake to checkAndSaveWafKey, which stores any WAF
 * encryption id in the injected preferences, where wafId reads it back. Callers get the object
 * through getInstance, which keeps the first instance it builds. clearData wipes the stored
 * preferences, deletes the key pair and drops that cached instance, so the next getInstance call
 * builds a new one.
 */
package com.zoho.survey.core.network.payloadencryption

import android.content.Context
import com.zoho.payload.encryptor.EncryptedData
import com.zoho.payload.encryptor.EncryptedDataMap
import com.zoho.payload.encryptor.EncryptedRequestBodyWithParams
import com.zoho.payload.encryptor.ZIAMCryptException
import com.zoho.payload.encryptor.ZIAMCryptLib
import com.zoho.payload.encryptor.model.HandshakeResponse
import com.zoho.payload.encryptor.model.ZCryptConfig
import com.zoho.survey.core.util.LoggerUtil
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer

/**
 * The constructor is private, so instances come only from getInstance in the companion object.
 */
class PayloadEncryptionUtil private constructor(private val pref:EncryptedSharedPreferences,orgId: Long,baseUrl: String,portalId:String) {


    /**
     * Key aliases are scoped by orgId; for orgId 42 the keystore alias is
     * "com.zoho.survey.42.keystore". portalId is sent as the "org_id" parameter. The property is a
     * var, so it can be replaced after construction.
     */
    var cryptConfig = ZCryptConfig("com.zoho.survey.$orgId.keystore","com.zoho.survey.$orgId.client.public.key",
        "com.zoho.survey.$orgId.server.public.key", baseUrl,"org",
        hashMapOf("org_id" to portalId))

    /**
     * Returns null after logging the wrapped cause when the library throws ZIAMCryptException;
     * other exception types propagate to the caller.
     */
    fun encryptQueryString(context: Context,params:String?): EncryptedData? {
        return try {
            val encryptMap = ZIAMCryptLib.encryptPayload(context,cryptConfig,params)
            // The handshake is checked before the data is returned, so the WAF id is saved before
            // the caller can read wafId.
            checkAndSaveWafKey(encryptMap.handshake)
            return encryptMap.encryptedData
        }
        catch (exception: ZIAMCryptException){
            LoggerUtil.logException(exception.exception)
            null
        }
    }

    fun encryptPayLoadWithMultiPartBody(context: Context,params:String?, multipartBody:MultipartBody):EncryptedRequestBodyWithParams?{
        return try {
            val encryptEncryptedRequestBodyWithParams = ZIAMCryptLib.encryptMultiPartDataWithParams(context,cryptConfig,params, multipartBody)
            checkAndSaveWafKey(encryptEncryptedRequestBodyWithParams.handshake)
            encryptEncryptedRequestBodyWithParams.encryptedData
        }catch (exception: ZIAMCryptException){
            LoggerUtil.logException(exception.exception)
            null
        }
    }

    /**
     * This overload catches any Exception, not only ZIAMCryptException, so failures while
     * serialising the body also yield null.
     */
    fun encryptPayLoadWithRequestBody(context: Context,queryString:String?,requestBody : RequestBody):EncryptedDataMap?{

        return try {
            val buffer = Buffer()

            // writeTo serialises the whole body into the in-memory buffer, and readUtf8 then
            // consumes it as text.
            requestBody.writeTo(buffer)
            val bodyString = buffer.readUtf8()
            buffer.clear()
            buffer.close()

            val paramsMap = HashMap<String, Any>()

            // Kotlin's toString on a null String gives the text "null", so a null query string is
            // sent as that four-letter value.
            paramsMap[QUERY_STRING] = queryString.toString()
            paramsMap[REQUEST_BODY] = bodyString

            val handshakeSaved = ZIAMCryptLib.encryptPayload(context, cryptConfig, paramsMap)
            checkAndSaveWafKey(handshakeSaved.handshake)
            return handshakeSaved.encryptedData
        }catch (e: Exception){
            LoggerUtil.logException(e)
            null

        }
    }

    /**
     * Takes a body that is already a string, so it builds the same two-key map without buffering.
     */
    fun encryptPayLoadWithRequestBody(context: Context,queryString:String?,requestBody : String):EncryptedDataMap?{
        return try {

            val paramsMap = HashMap<String, Any>()

            paramsMap[QUERY_STRING] = queryString.toString()
            paramsMap[REQUEST_BODY] = requestBody
            val handshakeSaved = ZIAMCryptLib.encryptPayload(context, cryptConfig, paramsMap)
            checkAndSaveWafKey(handshakeSaved.handshake)
            return handshakeSaved.encryptedData
        }catch (e: Exception){
            LoggerUtil.logException(e)
            null
        }
    }

    /**
     * Saves only when the handshake, its response and a non-blank value are all present. A null
     * anywhere in the chain makes the comparison with false fail. The JSON key uses hyphens, while
     * the preference key uses underscores.
     */
    private fun checkAndSaveWafKey(handshake: HandshakeResponse?) {
        if (handshake?.response?.optString(WAF_ENCRYPTION_ID)?.isNullOrBlank() == false){
            val settings = handshake.response?.optString(WAF_ENCRYPTION_ID)
            if (settings != null) {
                pref.putString("waf_encryption_id", settings)
            }
        }
    }

    val wafId: String?
        get() = pref.getString("waf_encryption_id")

    /**
     * string() reads the response body to the end, so the body cannot be read again afterwards.
     * The text is base64-decoded and then decrypted together with the encrypted header.
     */
    fun decryptData(context: Context,encryptedData: ResponseBody, encryptedHeader: String): ByteArray? {
        return try {
            val responseString = encryptedData.string()
            val base64DecodedResponse = ZIAMCryptLib.decodeBase64(responseString)
            ZIAMCryptLib.decryptData(context,cryptConfig,base64DecodedResponse, encryptedHeader)
        }
        catch (exception: ZIAMCryptException){
            LoggerUtil.log("WdPayloadEncryptionUtil : decryptData : Exception : ${exception.message} -----")
            LoggerUtil.logException(exception.exception)
            null
        }
    }

    /**
     * Same as the ResponseBody overload, except that the raw bytes are first read as UTF-8 base64
     * text.
     */
    fun decryptData(context: Context,encryptedData: ByteArray, encryptedHeader: String): ByteArray? {
        return try {
            val responseString = encryptedData.toString(Charsets.UTF_8)
            val base64DecodedResponse = ZIAMCryptLib.decodeBase64(responseString)
            ZIAMCryptLib.decryptData(context,cryptConfig,base64DecodedResponse, encryptedHeader)
        }
        catch (exception: ZIAMCryptException){
            LoggerUtil.log("WdPayloadEncryptionUtil : decryptData : Exception : ${exception.message} -----")
            LoggerUtil.logException(exception.exception)
            null
        }
    }
    /**
     * This is for data clear.
     * @param context
     */
    fun clearData(context: Context) {
        // Order matters: if deleteKeyPair throws, clearInstance is skipped and the cached instance
        // stays.
        try {
            pref.clear()
            ZIAMCryptLib.deleteKeyPair(context,cryptConfig)
            clearInstance()
        }
        catch (exception: ZIAMCryptException){
            LoggerUtil.log("WdPayloadEncryptionUtil : clearData : Exception : ${exception.message} -----")
            LoggerUtil.logException(exception.exception)
        }
    }

    companion object {
        const val SERVER_PUBLIC_KEY = "server-public-key"
        const val WAF_ENCRYPTION_KEY = "waf-encryption-key"
        const val WAF_ENCRYPTION_ID = "waf-encryption-id"
        const val QUERY_STRING = "queryString"
        const val REQUEST_BODY = "requestBody"
        /**
         * The first getInstance call's arguments fix the instance. Later calls with different
         * arguments still return it until clearInstance runs.
         */
        private var instance : PayloadEncryptionUtil? = null
        @JvmStatic
        fun getInstance(pref:EncryptedSharedPreferences,orgId: Long,baseUrl: String,portalId:String) : PayloadEncryptionUtil {
            return instance ?: PayloadEncryptionUtil(pref,orgId,baseUrl,portalId).also {instance = it}
        }
        @JvmStatic
        fun clearInstance(){
            instance = null
        }
    }
}
