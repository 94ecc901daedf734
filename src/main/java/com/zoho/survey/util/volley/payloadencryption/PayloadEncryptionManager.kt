/*
 * Wraps outgoing requests with payload encryption and attaches auth headers, then decrypts
 * responses. Call init first, since every other member reads the lateinit fields it sets.
 * encryptRequest decides whether to encrypt. Each path then launches on the shared scope, fetches
 * an access token through getAccessToken and reports to the EncryptAndCallCallback once, with
 * either onSuccess(body, url, headers) or onError(). The PayloadEncryptionUtil built during an
 * encrypted request stays in a field, and decryptResponse and clearPayloadEncryptionData later
 * reuse it.
 */
package com.zoho.survey.util.volley.payloadencryption

import android.content.Context
import android.webkit.CookieManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.payload.encryptor.EncryptedDataMap
import com.zoho.survey.ZSurveyDelegate
import com.zoho.survey.authentication.IAMTokenFetchListener
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.CoreApplication
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.network.payloadencryption.EncryptedSharedPreferences
import com.zoho.survey.core.network.payloadencryption.PayloadEncryptionUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.util.common.ApiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object PayloadEncryptionManager {

    private lateinit var pref: EncryptedSharedPreferences
    private const val ORG_ID = 87868334L
    private lateinit var portalData: CurrentPortalDeptModule
    internal lateinit var iamRepository: IamRepository
    /**
     * Stays null until the first encrypted request. Each encrypted request replaces it, so
     * decryptResponse works with whichever instance was set last.
     */
    private var payloadEncryptionUtil: PayloadEncryptionUtil? = null

    /**
     * Must run before encryptRequest or decryptResponse, or the lateinit fields throw
     * UninitializedPropertyAccessException.
     */
    fun init(
        pref: EncryptedSharedPreferences,
        portalData: CurrentPortalDeptModule,
        iamRepository: IamRepository
    ) {
        this.pref = pref
        this.portalData = portalData
        this.iamRepository = iamRepository
    }

    /**
     * Splits only at the first "?", so "a/b?x=1?y=2" gives ("a/b", "x=1?y=2"), and a URL with no
     * "?" gives (url, "").
     */
    private fun splitUrlAndQuery(url: String): Pair<String, String> =
        if (url.contains("?")) url.split("?", limit = 2)
            .let { it[0] to it[1] } else url to ""

    @JvmStatic
    fun encryptRequest(
        requestMethod: Int, url: String, requestBody: Any? = null,
        listener: EncryptAndCallCallback
    ) {
        val portalId = portalData.portalDeptData?.portalId ?: ""
        // A null flag or null portal data counts as unencrypted here. A blank portal id also skips
        // encryption.
        if (portalData.portalDeptData?.isEncryptedPortal != true || portalId.isEmpty()) {
            proceedWithoutEncryption(url, requestBody?.toString(), listener)
            return
        }
        // Blocks the calling thread until the repository flow emits a non-blank domain.
        val currentUserDomain = runBlocking {
            iamRepository.currentUserBaseDomain.first { !it.isNullOrBlank() } ?: ""
        }
        val baseUrl = "https://survey.$currentUserDomain"
        payloadEncryptionUtil = PayloadEncryptionUtil.getInstance(
            pref,
            ORG_ID,
            baseUrl,
            portalData.portalDeptData?.portalId ?: ""
        )
        val queryString = splitUrlAndQuery(url)

        // A non-null body encrypts the body and query string together. Otherwise only the query
        // string is encrypted.
        if (requestBody != null) encryptRequestBody(queryString, requestBody.toString(), listener)
        else encryptQueryString(queryString, listener)
    }

    @JvmStatic
    private fun encryptQueryString(
        queryString: Pair<String, String>,
        listener: EncryptAndCallCallback
    ) {
        scope.launch {
            try {
            val encryptedQueryMap =
                payloadEncryptionUtil?.encryptQueryString(
                    CoreApplication.applicationContext,
                    queryString.second
                )
            when {
                encryptedQueryMap == null -> listener.onError()
                // The header and body must both be non-blank. Otherwise no usable URL or key
                // header can be built.
                encryptedQueryMap.body.isNullOrBlank() -> listener.onError()
                encryptedQueryMap.header.isNullOrBlank() -> listener.onError()
                else -> {
                    val key = encryptedQueryMap.header
                    val value = encryptedQueryMap.body
                    // The encrypted body becomes the whole query, for example "path" with body "E"
                    // gives "path?E". The header is sent as the waf-encryption-key header.
                    val encodedUrl = queryString.first + "?" + value
                    val token = getAccessToken(encodedUrl, key, payloadEncryptionUtil?.wafId)
                    // Exactly one of these branches runs, because a Result is either a success or
                    // a failure.
                    token.onSuccess { listener.onSuccess(null, encodedUrl, it) }
                    token.onFailure { listener.onError() }

                }
            }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                listener.onError()
            }
        }
    }

    @JvmStatic
    private fun encryptRequestBody(
        queryString: Pair<String, String>, requestBody: String,
        listener: EncryptAndCallCallback
    ) {
        scope.launch {
            try {

                val encryptedData = payloadEncryptionUtil?.encryptPayLoadWithRequestBody(
                    CoreApplication.applicationContext,
                    queryString.second,
                    requestBody
                )
                // Needs the header, the requestBody and queryString map entries, and a non-blank
                // wafId. If any is missing, the request fails before a token is fetched.
                if (!isRequestBodyEncryptionValid(encryptedData)) {
                    listener.onError()
                    return@launch
                }
                if (encryptedData == null) {
                    LoggerUtil.logMsg("Encryption", "Encryption returned null")
                    return@launch
                }

                // Under the same name, the encrypted body shadows the plain requestBody parameter,
                // and this encrypted value is what goes to onSuccess.
                val requestBody = encryptedData.encryptedMap?.get("requestBody")
                val encryptedQueryString = encryptedData.encryptedMap?.get("queryString")
                val key = encryptedData.header
                val encodedUrl = queryString.first + "?" + encryptedQueryString
                val token = getAccessToken(encodedUrl, key, payloadEncryptionUtil?.wafId)
                token.onSuccess { listener.onSuccess(requestBody, encodedUrl, it) }
                token.onFailure { listener.onError() }

            } catch (e: Exception) {
                LoggerUtil.logException(e)
                listener.onError()
            }
        }
    }

    /**
     * Returns null when the portal is flagged unencrypted and rethrows when decryption throws, so
     * the request fails. Returns "" when the response has no data, no waf-encryption-key header,
     * or no decrypted bytes. Otherwise returns the bytes decoded as UTF-8.
     */
    fun decryptResponse(response: NetworkResponse): String? {
        try {

            // Only an explicit false returns null. A null flag or missing portal data falls
            // through to decryption.
            if (portalData.portalDeptData?.isEncryptedPortal == false)
                return null
            val key = response.headers?.get("waf-encryption-key")
            if (response.data == null || key.isNullOrEmpty()) return ""

            val decryptedBytes = payloadEncryptionUtil?.decryptData(
                CoreApplication.applicationContext,
                response.data, key
            )
            // If no util has been created yet, the safe call yields null and the result is "".
            return decryptedBytes?.toString(Charsets.UTF_8) ?: ""
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            throw e
        }
    }

    /**
     * Checks the fields that encryptRequestBody reads next, so the later map lookups and header
     * use have values to work with.
     */
    private fun isRequestBodyEncryptionValid(data: EncryptedDataMap?): Boolean {
        if (data == null) return false
        val encryptedMap = data.encryptedMap
        val key = data.header
        if (key.isNullOrBlank() || encryptedMap == null) return false
        if (encryptedMap["requestBody"] == null || encryptedMap["queryString"] == null) return false
        val wafEncryptionID = payloadEncryptionUtil?.wafId
        if (wafEncryptionID.isNullOrBlank()) return false
        return true
    }

    /**
     * Still fetches auth headers but leaves out both waf headers, and passes the URL and body
     * through unchanged.
     */
    private fun proceedWithoutEncryption(
        url: String,
        requestBody: String? = null,
        listener: EncryptAndCallCallback
    ) {
        scope.launch {
            val token = getAccessToken(url, null, null)
            token.onSuccess { listener.onSuccess(requestBody, url, it) }
            token.onFailure { listener.onError() }
        }
    }

    /**
     * Turns the callback-based token fetch into a suspend call. The coroutine stays suspended
     * until logout, fetch success or fetch failure resumes it. onTokenFetchedInitiated only logs.
     */
    private suspend fun getAccessToken(
        url: String,
        wafEncryptionKey: String?,
        wafEncryptionID: String?
    ): Result<HashMap<String, String>> {
        return suspendCancellableCoroutine { continuation ->
            ApiUtils.getAccessToken(object : IAMTokenFetchListener {
                override fun onAppLoggedOut() {
                    // The isActive guard stops a resume after cancellation, and stops a second
                    // resume if the token fetcher calls back more than once.
                    if (continuation.isActive) {
                        continuation.resume(
                            Result.failure(
                                VolleyError("IAM token expired")
                            )
                        )
                    }
                }

                override fun onTokenFetchedInitiated() {
                    LoggerUtil.logMsg("IAM Token", "Token fetch started")
                }

                override fun onTokenFetched(iAMToken: IAMToken?) {
                    // A null token object or null token string both count as failure.
                    if (iAMToken?.token == null) {
                        if (continuation.isActive) {
                            continuation.resume(
                                Result.failure(VolleyError("IAM token generation failed"))
                            )
                        }
                        return
                    }
                    val headers = HashMap<String, String>().apply {
                        put("Authorization", ("Zoho-oauthtoken ${iAMToken.token}"))
                        put("Cookie", CookieManager.getInstance().getCookie(url))
                        put(
                            "User-agent",
                            ApiUtils.getUserAgent(ZSurveyDelegate.getInstance())
                        )
                        val customHeaders = ApiUtils.getMDMHeader()
                        // Custom headers go in before the waf headers, so a waf key or id
                        // overwrites any same-named custom header.
                        if (customHeaders != null) putAll(customHeaders)
                        if (wafEncryptionKey != null) put("waf-encryption-key", wafEncryptionKey)
                        if (wafEncryptionID != null) put("waf-encryption-id", wafEncryptionID)
                        // Any URL containing "templates/" also asks for the "mini" content form.
                        if (url.contains("templates/")) put("x-accept-content", "mini")
                    }
                    if (continuation.isActive) {
                        continuation.resume(Result.success(headers))
                    }
                }

                override fun onTokenFetchFailed(iAMErrorCodes: IAMErrorCodes?) {
                    if (continuation.isActive) {
                        continuation.resume(
                            Result.failure(VolleyError("IAM token generation failed"))
                        )
                    }
                }
            })
        }
    }

    /**
     * The SupervisorJob keeps one failed request from cancelling the others. Dispatchers.IO means
     * listener callbacks run on a background thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun registerAutoCancel(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Cancels every in-flight request in the shared scope, including requests started
                // from other lifecycle owners. The scope itself stays usable for later launches.
                scope.coroutineContext.cancelChildren()
            }
        })
    }

    /**
     * Does nothing if no encrypted request has run yet. Exceptions are logged and not rethrown.
     */
    fun clearPayloadEncryptionData(context: Context) {
        try {
            payloadEncryptionUtil?.clearData(context)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }
}
