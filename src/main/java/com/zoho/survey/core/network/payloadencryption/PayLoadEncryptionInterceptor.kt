/*
 * Encrypts outgoing OkHttp requests for portals marked as encrypted, and decrypts the replies.
 * intercept first decides whether to encrypt at all. It then sends each request to one handler
 * based on its body: octet-stream bodies, multipart bodies, other bodies, or no body. Each
 * encrypting handler asks PayloadEncryptionUtil for encrypted parts and checks them. It then
 * rebuilds the request with checkAndAdoptOldRequestToNewRequest and passes the reply through
 * checkAndDecryptTheResponse. The payloadEncryptionUtil field is set on each encrypting call and
 * shared by the handlers, the validators and clearData. Failures before sending fall back to the
 * original request, while IOExceptions are rethrown.
 */
package com.zoho.survey.core.network.payloadencryption

import android.content.Context
import com.zoho.payload.encryptor.EncryptedDataMap
import com.zoho.payload.encryptor.EncryptedRequestBodyWithParams
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.util.LoggerUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlin.text.Charsets
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Receives the application context and the encrypted preferences, which are handed to
 * PayloadEncryptionUtil, and the IAM repository, which supplies the base domain.
 */
class PayLoadEncryptionInterceptor @Inject constructor(
    @ApplicationContext private val context: Context,
    var currentPortalDeptModule: CurrentPortalDeptModule,
    internal val iamRepository: IamRepository,
    private val pref: EncryptedSharedPreferences
) : Interceptor {

    /**
     * Assigned in intercept before any handler runs. Reading it earlier, as clearData can, throws
     * because it is lateinit.
     */
    private lateinit var payloadEncryptionUtil: PayloadEncryptionUtil

    /**
     * Passed unchanged as the org id to PayloadEncryptionUtil.getInstance.
     */
    val orgId = 87868334L

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // A present but blank Authorization header: send the request unencrypted.
        val authHeader = request.header("Authorization")
        // Only a header that is present and blank skips encryption. A missing header (null) goes
        // on to the portal checks.
        if (authHeader != null && authHeader.isBlank()) {
            return chain.proceed(request)
        }

        // A null portal gives an empty id and disabled encryption, and either one sends the
        // request as is.
        val actualZsUserId = currentPortalDeptModule.getPortalDeptData()?.portalId ?: ""
        val isEncryptionEnabled = currentPortalDeptModule.getPortalDeptData()?.isEncryptedPortal ?: false

        if (!isEncryptionEnabled || actualZsUserId.isEmpty()) {
            return chain.proceed(request)
        }

        val baseDomain: String = runBlocking { iamRepository.currentUserBaseDomain.first { !it.isNullOrBlank() } } ?: ""
        val domain = "https://survey.$baseDomain"
        // Fetched again on each encrypted request, so the util gets the current portal id and
        // domain.
        payloadEncryptionUtil = PayloadEncryptionUtil.getInstance(pref, orgId, domain, currentPortalDeptModule.getPortalDeptData()?.portalId ?: "")

        return try {
            val originalBody = request.body
            when {
                // Octet-stream is tested first, so such bodies pass through unencrypted before the
                // multipart or generic cases can match.
                originalBody.isOctetStream() -> handleOctetStream(chain, request)
                originalBody is MultipartBody -> {
                   handleMultipart(chain, request, originalBody)
                }

                // Any other non-null body is encrypted as a whole. A null body, as on a GET, falls
                // through to query-only encryption.
                originalBody != null -> handleRequestBody(chain, request, originalBody)
                else -> handleQueryString(chain, request)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            // The handlers rethrow IOExceptions, which pass straight through here. Any other
            // exception retries with the original request.
            if (e is IOException) throw e // never resend a request that may have reached the server
            chain.proceed(request)
        }
    }

    /**
     * Returns false when the body or its content type is null. Otherwise it does a
     * case-insensitive substring check on the subtype.
     */
    private fun RequestBody?.isOctetStream(): Boolean {
        return this?.contentType()?.subtype?.contains("octet-stream", true) == true
    }

    private fun handleOctetStream(chain: Interceptor.Chain, request: Request): Response {
        return chain.proceed(request)
    }

    /**
     * The util returns encrypted URL params, a key header and a whole replacement multipart body.
     */
    private fun handleMultipart(chain: Interceptor.Chain, request: Request, originalBody: MultipartBody): Response {
        return try {
            val encryptedResultDto = payloadEncryptionUtil.encryptPayLoadWithMultiPartBody(
                context,
                request.url.query,
                originalBody
            )
            if (!isMultipartEncryptionValid(encryptedResultDto)) {
                return chain.proceed(request) // call the API with original payload
            }

            val encryptedQueryString = encryptedResultDto?.encryptedParams
            val encryptedWafKey = encryptedResultDto?.header

            val encryptedRequestBuilder =
                checkAndAdoptOldRequestToNewRequest(request, encryptedQueryString, encryptedWafKey, payloadEncryptionUtil.wafId)

            // Keeps the original HTTP method but swaps in the encrypted body.
            encryptedRequestBuilder.method(request.method, encryptedResultDto?.body)
            val encryptedRequest = encryptedRequestBuilder.build()

            // call the API with encrypted payload
            val response = chain.proceed(encryptedRequest)

            checkAndDecryptTheResponse(response)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            if (e is IOException) throw e // the request may have been sent: fail as the call would without encryption
            chain.proceed(request) // encryption failed before sending: call the API with original payload
        }
    }

    /**
     * Sends the query and the body through the util together and gets back a map with both
     * encrypted.
     */
    private fun handleRequestBody(chain: Interceptor.Chain, request: Request, originalBody: RequestBody): Response {
        return try {
            val encryptedResultDto = payloadEncryptionUtil.encryptPayLoadWithRequestBody(
                context,
                request.url.query,
                originalBody
            )


            if (!isRequestBodyEncryptionValid(encryptedResultDto)) {
                return chain.proceed(request) // call the API with original payload
            }

            // The map holds both halves: "queryString" replaces the URL query and "requestBody"
            // replaces the body. The validator has already required both, so the !! below holds
            // for a result that passed.
            val encryptedQueryString = encryptedResultDto?.encryptedMap?.get("queryString")
            val encryptedWafKey = encryptedResultDto?.header

            val encryptedRequestBuilder = checkAndAdoptOldRequestToNewRequest(request, encryptedQueryString, encryptedWafKey, payloadEncryptionUtil.wafId)

            // Reuses the original content type, so the server sees the same media type with
            // encrypted content.
            val encryptedRequestBody =
                encryptedResultDto?.encryptedMap!!["requestBody"]!!.toRequestBody(
                    originalBody.contentType()
                )
            encryptedRequestBuilder.method(
                request.method,
                encryptedRequestBody
            )

            val encryptedRequest = encryptedRequestBuilder.build()

            // call the API with encrypted payload
            val response = chain.proceed(encryptedRequest)

            checkAndDecryptTheResponse(response)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            if (e is IOException) throw e // the request may have been sent: fail as the call would without encryption
            chain.proceed(request) // encryption failed before sending: call the API with original payload
        }
    }

    /**
     * Used for bodyless requests: the util result's body becomes the new encoded query.
     */
    private fun handleQueryString(chain: Interceptor.Chain, request: Request): Response {
        return try {
            val encryptedResultDto = payloadEncryptionUtil.encryptQueryString(
                context,
                request.url.query
            )

            // Unlike the other handlers, wafId is not checked here. A null id just omits the
            // waf-encryption-id header.
            if (encryptedResultDto?.body.isNullOrBlank() || encryptedResultDto?.header.isNullOrBlank()) {
                return chain.proceed(request)
            }

            val encryptedQueryString = encryptedResultDto?.body // must
            val encryptedWafKey = encryptedResultDto?.header // must

            val encryptedRequestBuilder = checkAndAdoptOldRequestToNewRequest(request, encryptedQueryString, encryptedWafKey, payloadEncryptionUtil.wafId)
            // Rebuilds with the same method and still no body.
            encryptedRequestBuilder.method(
                request.method,
                null
            )
            val encryptedRequest = encryptedRequestBuilder.build()

            // call the API with encrypted payload
            val response = chain.proceed(encryptedRequest)

            checkAndDecryptTheResponse(response)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            if (e is IOException) throw e // the request may have been sent: fail as the call would without encryption
            chain.proceed(request) // encryption failed before sending: call the API with original payload
        }
    }

    /**
     * Passes only if there is a non-blank header, both map entries, and a non-blank wafId. Any
     * false makes the caller send the original request.
     */
    private fun isRequestBodyEncryptionValid(encryptedDataMap: EncryptedDataMap?): Boolean {
        if (encryptedDataMap == null) return false
        val encryptedResponseMap = encryptedDataMap.encryptedMap
        val waf = encryptedDataMap.header
        if (waf.isNullOrBlank()) return false
        if (encryptedResponseMap == null) return false
        if (encryptedResponseMap["requestBody"] == null || encryptedResponseMap["queryString"] == null) return false
        if (payloadEncryptionUtil.wafId.isNullOrBlank()) return false

        return true
    }

    /**
     * Same idea for multipart: the params must be non-empty, the header non-blank, the body
     * present and wafId non-blank.
     */
    private fun isMultipartEncryptionValid(encryptedResultDto: EncryptedRequestBodyWithParams?): Boolean {
        if (encryptedResultDto == null) return false
        if (encryptedResultDto.encryptedParams.isNullOrEmpty()) return false
        if (encryptedResultDto.header.isBlank()) return false
        if (encryptedResultDto.body == null) return false
        if (payloadEncryptionUtil.wafId.isNullOrBlank()) return false

        return true
    }

    /**
     * Copies the URL with its query replaced, and a null encryptedParams value removes the query
     * entirely. It then copies headers and adds the key and id. The caller sets the method and
     * body afterwards.
     */
    private fun checkAndAdoptOldRequestToNewRequest(oldRequest: Request, encryptedParams: String?, wafKey: String?, wafId: String?): Request.Builder {
        // encodedQuery expects the encrypted params to be URL-safe already, since no further
        // encoding is applied.
        val newUrl: HttpUrl = oldRequest.url.newBuilder().encodedQuery(encryptedParams).build()
        val newRequestBuilder: Request.Builder = Request.Builder().url(newUrl)

        // header() replaces earlier values, so a header name repeated in the original request
        // keeps only its last value.
        oldRequest.headers.forEach { (name, value) ->
            newRequestBuilder.header(name, value)
        }

        /*
            If wafKey is null then skip to add waf-encryption-key header
        */
        if (wafKey != null) newRequestBuilder.addHeader("waf-encryption-key", wafKey) // must

        // addHeader appends, so if the original request already carried this header or the key
        // header, the new request sends both values.
        if(wafId != null) newRequestBuilder.addHeader("waf-encryption-id", wafId)

        return newRequestBuilder
    }

    /**
     * Only the first waf-encryption-key value is used. A missing or empty key, or a null body,
     * returns the response unchanged.
     */
    private fun checkAndDecryptTheResponse(response: Response): Response {
        /*
        * Decrypt the response body when the server sends a waf-encryption-key header.
        * */
        val header = response.headers("waf-encryption-key") // must
        if(response.body != null && header.isNotEmpty()) {
            val key = header.firstOrNull()
            if (key != null && key.isNotEmpty()) {
                return try {
                    val decryptedData = payloadEncryptionUtil.decryptData(context, response.body!!, key)
                    decryptedData?.decodeToString()?.let {
                        LoggerUtil.log("PayLoadEncryptionInterceptor : Decrypted Response : $it")
                        // The decrypted bytes go through a string and back to UTF-8 bytes, keeping
                        // the content type of the encrypted body. A null decryption result keeps
                        // the original response.
                        val decryptedDataBody = it.toByteArray(Charsets.UTF_8).toResponseBody(response.body?.contentType())
                        response
                            .newBuilder()
                            .body(decryptedDataBody)
                            .build()
                    } ?: response
                } catch (e: Exception) {
                    // On any decryption error the original response object is returned rather than
                    // failing the call.
                    LoggerUtil.log("PayLoadEncryptionInterceptor : Exception during decryption — ${e.localizedMessage}")
                    response
                }
            }
        }
        return response
    }

    /**
     * Uses the context it is given rather than the injected one. A null context does nothing, and
     * any exception, including one from an unset payloadEncryptionUtil, is only logged.
     */
    fun clearData(context: Context?) {
        if (context != null) {
            try {
                payloadEncryptionUtil.clearData(context)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }
    }
}
