/*
 * Wraps the IAM OAuth2 SDK in a singleton repository. It sets up the SDK with scopes built from
 * string resources and exposes the signed-in user and its tokens. It also turns the SDK's
 * callback-based account chooser, sign-up, logout and token-enhance calls into Flows passed
 * through asResult. The user's base domain lives in a StateFlow that updateDc refreshes and copies
 * to BuildConstants; this happens after init, after each completed or failed fetch reported to the
 * shared token callback, and after a successful logout. The error handlers log the user out on
 * auth failures and then rethrow.
 */
package com.zoho.survey.authentication.repository.impl

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import coil.network.HttpException
import com.zoho.accounts.zohoaccounts.EnhanceTokenCallback
import com.zoho.accounts.zohoaccounts.EnvironmentType
import com.zoho.accounts.zohoaccounts.IAMConfig
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.accounts.zohoaccounts.ZIAMDC
import com.zoho.accounts.zohoaccounts.ZIAMLoginModel
import com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs
import com.zoho.survey.authentication.R
import com.zoho.survey.authentication.constants.BuildConstants
import com.zoho.survey.authentication.network.IamException
import com.zoho.survey.authentication.network.IamResult
import com.zoho.survey.authentication.network.asResult
import com.zoho.survey.authentication.repository.IamRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

@Singleton
class IamRepositoryImpl @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val iamOAuthSdk: IAMOAuth2SDK
) : IamRepository {

    /**
     * Holds null until the first updateDc call; from then on it always holds a domain string.
     */
    private var _currentUserBaseDomain: MutableStateFlow<String?> = MutableStateFlow(null)

    override val currentUserBaseDomain = _currentUserBaseDomain.asStateFlow()

    private var iamHashMap: HashMap<String, String> = java.util.HashMap()

    /**
     * Recomputed on every read: the three resource strings are joined with commas, none after the
     * last, so resources "a", "b" and "c" give "a,b,c".
     */
    private val scopes: String
        get() {
            val context = applicationContext
            val contactScopes =
                context.getString(R.string.contact_scope) + ","
            val surveyScopes =
                context.getString(R.string.survey_scopes) + ","
            val surveyDistributionScopes =
                context.getString(R.string.payload_scope)
            return contactScopes + surveyScopes + surveyDistributionScopes
        }

    /**
     * The SDK is initialised first, then the optional CN data centre list and the migration flag
     * are set, and updateDc runs last so the domain reflects any user the SDK already holds.
     */
    override fun init(showLogs: Boolean, isCNSetup: Boolean) {
        val context = applicationContext
        iamHashMap["logout"] = "true"
        val scopes = scopes
        println(scopes)
        iamOAuthSdk.init(
            context.getString(R.string.c_id),
            context.getString(R.string.app_name),
            context.getString(R.string.iam_server_url),
            context.getString(R.string.redir_url),
            scopes,
            showLogs
        )

        enableChinaDCSupport()

        // With isCNSetup, the supported data centre list holds only a CN entry with an empty
        // string and an empty map, registered for the LIVE environment.
        if(isCNSetup){
            val dcArrayList = ArrayList<ZIAMLoginModel>()

            val iamLoginModel = ZIAMLoginModel(ZIAMDC.CN, "", HashMap<String, String>())
            dcArrayList.add(iamLoginModel)

            iamOAuthSdk.setSupportedDC(dcArrayList, EnvironmentType.LIVE)
        }

        IAMConfig.Builder.getBuilder().isMigratedFromV2(true)
        updateDc()
    }

    override fun enableChinaDCSupport() {}

    @Throws(InterruptedException::class)
    override fun getDeviceIDMDMHeader(): HashMap<String, String>? {
        val iamOAuth2SDK = iamOAuthSdk
        val user = iamOAuth2SDK.currentUser ?: return null
        return runBlocking {
            iamOAuth2SDK.getToken(user)?.requiredHeaderTokens
        }
    }

    override fun hasCurrentUser(): Boolean {
        // Both the signed-in flag and a non-null user are needed.
        return iamOAuthSdk.isUserSignedIn && iamOAuthSdk.currentUser != null
    }

    override fun getCurrentUser(): UserData? {
        return iamOAuthSdk.currentUser
    }

    /**
     * Both exceptions are thrown inside the flow builder, so they go through asResult along with
     * any token that is emitted.
     */
    override fun fetchAccessToken(): Flow<IamResult<IAMToken>> =
        flow {
            if (!hasCurrentUser()) {
                throw IamException.InvalidUserException
            }
            val iamToken = iamOAuthSdk.getToken(iamOAuthSdk.currentUser!!)
                ?: throw IamException.InvalidTokenException
            emit(iamToken)
        }.asResult()

    /**
     * A 400 or 401 HttpException, or either IAM user/token exception, triggers a blocking logout
     * collected to completion. A 403, for example, skips logout. In every case the throwable is
     * rethrown, so this method never returns normally.
     */
    override fun handleErrorCodes(iamRepository: IamRepository, throwable: Throwable) {
        if (throwable is HttpException) {
            when (throwable.response.code) {
                400, 401 -> {
                    runBlocking { iamRepository.logout().collect() }
                }
            }
        } else if (throwable is IamException.InvalidUserException ||
            throwable == IamException.InvalidTokenException
        ) {
            runBlocking { iamRepository.logout().collect() }
        }
        throw throwable
    }

    override fun handleInvalidToken(iamRepository: IamRepository) {
        // Blocks the caller until the logout flow finishes.
        runBlocking { iamRepository.logout().collect() }
    }

    /**
     * The flow stays open through awaitClose until the collector stops or the callback cancels the
     * producer scope.
     */
    override fun presentAccountChooser(activity: AppCompatActivity) = callbackFlow<Unit> {

        iamOAuthSdk.presentAccountChooser(activity, getIAMTokenCallback(this))

        awaitClose()
    }.asResult()


    /**
     * Shared by the account chooser and sign-up. It emits Unit when a fetch starts and when it
     * completes, and cancels the producer scope with an IamException on failure. Both outcomes run
     * updateDc so the domain follows the resulting account state.
     */
    private fun getIAMTokenCallback(callbackFlow: ProducerScope<Unit>) =
        object : IAMTokenCallback() {
            override fun onTokenFetchInitiated() {
                callbackFlow.trySend(Unit)
            }

            override fun onTokenFetchComplete(iamToken: IAMToken?) {
                if (iamToken == null) {
                    callbackFlow.cancel(
                       "error",
                        IamException.InvalidTokenException
                    )
                }

                updateDc()
                callbackFlow.trySend(Unit)
            }

            // The SDK error description may be null, and it is passed on as it is.
            override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
                updateDc()
                callbackFlow.cancel(
                    "error",
                    IamException.InternalIAMException(iamErrorCodes?.description)
                )
            }

        }


    override fun presentSignUpScreen(
        activity: AppCompatActivity,
        customUrl: String?,
        chinaUrl: String?,
        params: Map<String, String>?,
    ) = callbackFlow<Unit> {
        if (customUrl != null && customUrl != "") {
            iamOAuthSdk.presentSignUpScreen(activity, getIAMTokenCallback(this))
        } else {
            if (params != null && params.isNotEmpty())
                iamOAuthSdk.presentSignUpScreen(activity, getIAMTokenCallback(this))
            else
                iamOAuthSdk.presentSignUpScreen(activity, getIAMTokenCallback(this))
        }
        // Keeps the channel open so the callback can still send or cancel after
        // presentSignUpScreen returns.
        awaitClose()
    }.asResult()


    override fun logout() = callbackFlow<Unit> {
        iamOAuthSdk.logoutAndRemoveCurrentUser(object : IAMOAuth2SDK.OnLogoutListener {
            override fun onLogoutFailed() {
                // On failure the flow is cancelled with LogoutFailureException instead of
                // emitting, so a collector sees an error rather than Unit.
                cancel(
                    cause = IamException.LogoutFailureException,
                    message = "error"
                )
            }

            // With the user removed, updateDc falls back to the default domain. The flow ends
            // after success, so a collector can go on with its next step.
            override fun onLogoutSuccess() {
                updateDc()
                trySend(Unit)
                close()
            }
        })
        awaitClose()
    }.asResult()


    // Falls back to the default domain when no signed-in user carries DC data
    override fun updateDc() {
        getCurrentUser().let {
            // For a user whose DC data has base domain X, both the StateFlow and BuildConstants
            // receive X. With no user or no DC data, both receive the fixed default.
            val currentUserDc = it?.dclData?.baseDomain ?: "zoho.com"
            _currentUserBaseDomain.update { currentUserDc }
            // Reads the StateFlow after the update, so BuildConstants always gets the value just
            // written.
            BuildConstants.changeDc(
                _currentUserBaseDomain.value.toString()
            )
        }
    }

    /**
     * Emits a single value once the SDK calls back. With no current user, userData!! throws before
     * enhanceToken is reached.
     */
    override fun enhanceScope(fcmToken: String) = flow {
        val userData = getCurrentUser()
        val scopes = scopes
        emit(
            suspendCancellableCoroutine<IAMToken?> { continuation ->
                iamOAuthSdk.enhanceToken(SilentVerificationConfigs(null, fcmToken), userData!!,
                    true, object : EnhanceTokenCallback() {
                        override fun onTokenFetchComplete(iamToken: IAMToken?) {
                            // Resumes only if the continuation is still active, so a cancelled
                            // collector is not resumed.
                            if (continuation.isActive) {
                                continuation.resume(iamToken) { }
                            }
                        }

                        override fun onTokenFetchInitiated() {
                        }

                        override fun onTokenFetchFailed(iamToken: IAMToken?) {
                            // A failure still resumes with whatever token the SDK passes, possibly
                            // null, so it is emitted like a success.
                            continuation.resume(iamToken) { }
                        }

                    }
                )
            }
        )
    }.asResult()

}
