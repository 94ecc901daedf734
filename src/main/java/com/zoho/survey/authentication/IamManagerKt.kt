/*
 * Wraps the IAMOAuth2SDK singleton in top-level functions and Context or Activity extensions for
 * sign-in state, user details, access tokens, logout, account closing, and the account chooser and
 * sign-up screens. Each function gets the SDK through a private Context extension property. Caller
 * listeners are wrapped in IAMTokenCallBack, IAMLogoutCallBack or IAMCloseAccountCallBack adapters
 * before they reach the SDK. The two Bundle getters return data only while isUserLoggedIn is true
 * and return null otherwise.
 */
@file:JvmName("IamManagerKt")

package com.zoho.survey.authentication

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.runBlocking

const val ZOHO_OAUTH_TOKEN = "Zoho-oauthtoken"

// global method
fun getIamOauthSdkInstance(appContext: Context): IAMOAuth2SDK {
    return appContext.iamOauth2SdkInstance
}

/**
 * Each read calls IAMOAuth2SDK.getInstance again, so this file keeps no reference to the SDK
 * between calls.
 */
private val Context.iamOauth2SdkInstance: IAMOAuth2SDK
    get() = IAMOAuth2SDK.getInstance(this)

/**
 * Falls back to the fixed domain when there is no current user or the user has no DCL data, for
 * example before the first sign-in.
 */
fun getBaseDomain(context: Context): String =
    context.iamOauth2SdkInstance?.currentUser?.dclData?.baseDomain ?: "survey-app.example"

private fun getIamLogoutCallBack(logoutCallBack: IamLogoutListener): IAMLogoutCallBack {
    return IAMLogoutCallBack(logoutCallBack)
}

private fun getIamTokenCallBack(
    context: Context,
    iAm: IAMTokenFetchListener
): IAMTokenCallBack {
    return IAMTokenCallBack(context, iAm)
}

fun getSignUpUrl(): String = "https://www.survey-app.example/survey/signup.html?src=zs_native_app"

fun getChinaDCSignUpUrl(): String = "https://www.survey-app-cn.example/survey/signup.html"

private fun getIamCloseAccountCallBack(
    context: Context,
    iAm: IAMCloseAccountListener
): IAMCloseAccountCallBack {
    return IAMCloseAccountCallBack(iAm)
}

// specific to account
fun getCurrentUser(context: Context): Bundle? {
    // Both conditions must hold, because a signed-in flag alone does not prove currentUser is set.
    // The second read below relies on this check for its !!.
    if (isUserLoggedIn(context) && context.iamOauth2SdkInstance?.currentUser != null) {
        val currentUser = context.iamOauth2SdkInstance?.currentUser!!
        val userBundle = Bundle()
        // These string keys are what readers of the returned Bundle must look up, so renaming one
        // breaks those readers without any error.
        userBundle.putString("zuid", currentUser.zuid)
        userBundle.putString("email", currentUser.email)
        userBundle.putString("location", currentUser.location)
        userBundle.putString("currentScopes", currentUser.currScopes)
        userBundle.putBoolean("isSSOAccount", currentUser.isSSOAccount)
        userBundle.putString(
            "accountBaseUrl",
            currentUser.accountsBaseURL
        )
        return userBundle
    }
    return null
}

fun Context.getCurrentUserDCLData(): Bundle? {
    // Returns null when nobody is signed in or when the signed-in user has no DCL data, so callers
    // must handle both cases.
    if (isUserLoggedIn(this) && this.iamOauth2SdkInstance?.currentUser != null && this.iamOauth2SdkInstance?.currentUser?.dclData != null) {
        val userDCL = this.iamOauth2SdkInstance?.currentUser?.dclData!!
        val dclBundle = Bundle()
        dclBundle.putString("dclAccountUrl", userDCL.accountsUrl)
        dclBundle.putString("dclBaseDomain", userDCL.baseDomain)
        dclBundle.putBoolean("dclIsPrefixed", userDCL.isPrefixed)
        dclBundle.putString("dclLocation", userDCL.location)
        return dclBundle
    }
    return null
}

fun isUserLoggedIn(context: Context): Boolean {
    return context.iamOauth2SdkInstance?.isUserSignedIn ?: false
}

fun logOutAndRemoveUser(context: Context, internalInternalTokenCallBack: IamLogoutListener) {
    // The logout result arrives later through the adapter and is not returned from this call.
    context.iamOauth2SdkInstance?.logoutAndRemoveCurrentUser(
        getIamLogoutCallBack(internalInternalTokenCallBack)
    )
}

fun Activity.closeAccountAndRemoveUser(internalInternalCloseAccountCallBack: IAMCloseAccountListener) {
    // Only FragmentActivity receivers reach closeAccount, and other activities do nothing. Any
    // Throwable is swallowed, including the one from currentUser!! when no user is set, so the
    // listener may never hear back.
    try {
        if (this is FragmentActivity) {
            this.iamOauth2SdkInstance?.closeAccount(
                this,
                this.iamOauth2SdkInstance?.currentUser!!,
                getIamCloseAccountCallBack(this, internalInternalCloseAccountCallBack)
            )
        }
    } catch (t: Throwable) {
        // failures are ignored
    }
}

fun getIamAccessToken(context: Context, internalInternalTokenFetch: IAMTokenFetchListener) {
    // The token is delivered asynchronously to the listener through IAMTokenCallBack.
    context.iamOauth2SdkInstance?.getToken(
        getIamTokenCallBack(context, internalInternalTokenFetch)
    )
}

/**
 * runBlocking holds the calling thread until getToken returns. A signed-in user is required,
 * because currentUser!! throws without one. The result is the SDK's required header map, or null.
 */
fun getMDMHeader(context: Context): Map<String, String>? = runBlocking {
    context.iamOauth2SdkInstance?.getToken(context.iamOauth2SdkInstance?.currentUser!!)?.requiredHeaderTokens
}

fun presentAccountChooser(
    activity: AppCompatActivity,
    internalInternalTokenFetch: IAMTokenFetchListener,
    hashMap: HashMap<String, String>? = null
) {
    activity.iamOauth2SdkInstance?.presentAccountChooser(
        activity,
        getIamTokenCallBack(activity, internalInternalTokenFetch)
    )
}

fun presentSignUpScreen(
    activity: FragmentActivity,
    customUrl: String? = "",
    chinaUrl: String? = "",
    params: Map<String, String>? = null,
    internalInternalTokenFetch: IAMTokenFetchListener
) {
    // Exceptions thrown while opening the sign-up screen are discarded. In that case the listener
    // is not told anything.
    try {
        when {
            !customUrl.isNullOrEmpty() -> {
                activity.iamOauth2SdkInstance?.presentSignUpScreen(
                    activity,
                    getIamTokenCallBack(activity, internalInternalTokenFetch)
                )
            }

            !params.isNullOrEmpty() -> {
                activity.iamOauth2SdkInstance?.presentSignUpScreen(
                    activity,
                    getIamTokenCallBack(activity, internalInternalTokenFetch)
                )
            }

            else -> {
                activity.iamOauth2SdkInstance?.presentSignUpScreen(
                    activity,
                    getIamTokenCallBack(activity, internalInternalTokenFetch)
                )
            }
        }
    } catch (e: Exception) {
    }
}

// for china dc
fun enableChinaDCSupport(activity: Activity) {
}
