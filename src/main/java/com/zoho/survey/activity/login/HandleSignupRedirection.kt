/*
 * Receives a sign-in or sign-up link opened as a VIEW intent and sends the user to the
 * authentication screen in the matching mode. The link's last path segment picks the mode. A
 * signed-in user is first asked to log out, and the redirect then happens through
 * AuthenticationUtils once logout succeeds. A signed-out user is redirected at once.
 */
package com.zoho.survey.activity.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zoho.survey.R
import com.zoho.survey.activity.BaseActivity
import com.zoho.survey.authentication.isUserLoggedIn
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.util.common.NetworkUtils

class HandleSignupRedirection : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        showDeepLinkOffer(intent?.action, intent?.data)
    }

    // Routes a sign-in / sign-up deep link, logging the current user out first if needed
    private fun showDeepLinkOffer(appLinkAction: String?, appLinkData: Uri?) {
        // Intents that are not ACTION_VIEW, or that carry no data, start nothing.
        if (appLinkAction == Intent.ACTION_VIEW) {
            appLinkData?.let {
                val action = appLinkData.getQueryParameter("action")
                action?.let {
                    // Any action query parameter is shown as a toast as-is and has no effect on
                    // routing.
                    ToastUtils.showToast(this, action)
                }
                // The mode comes from the last path segment. "/SignIn" contains "signin" ignoring
                // case and maps to login, while "/signup" or any other non-blank segment maps to
                // signUp.
                val redirectionType = appLinkData.lastPathSegment ?: ""
                if (!redirectionType.isBlank()) {
                    // A signed-in user must log out before authenticating again, so the mode is
                    // handed to the logout dialog instead of redirecting now.
                    if (isUserLoggedIn(context = this)) {
                        if (redirectionType.contains("signin", ignoreCase = true)) {
                            logout("login")
                        } else {
                            logout("signUp")
                        }
                    } else {
                        if (redirectionType.contains("signin", ignoreCase = true)) {
                            redirectToAuthenticateActivity("login")
                        } else {
                            redirectToAuthenticateActivity("signUp")
                        }
                    }
                }else{
                    // A missing or blank last segment, such as a link with no path, defaults to
                    // sign-up.
                    redirectToAuthenticateActivity("signUp")
                }
            }
        }
    }

    private fun redirectToAuthenticateActivity(action: String) {
        var intent = Intent(this, AuthenticationActivity::class.java)
        intent.putExtra("action", action)
        startActivity(intent)
        // Finishing removes this routing activity from the back stack.
        finish()
    }

    private fun logout(signAction: String) {
        // With a connection, Yes logs out and redirects on success. No only closes the dialog, and
        // this activity stays open.
        if (NetworkUtils.haveNetworkConnection(this)) {
            CommonUIOperations.showAlert(
                this, resources
                    .getString(R.string.logout), resources.getString(
                    R.string.are_you_sure_logout
                ), resources.getString(R.string.alert_yes), resources.getString(R.string.alert_no),
                { dialog, _ ->
                    AuthenticationUtils.logOutAndRemoveUserWithRedirection(signAction)
                    dialog.dismiss()
                }, { _, _ -> }
            )
        } else {
            val redirection = this
            // Without a connection, no logout happens and OK finishes this activity, so the link
            // goes unhandled.
            CommonUIOperations.showAlert(
                this, resources.getString(R.string.no_network),
                resources.getString(R.string.please_try_again),
                resources.getString(R.string.alert_ok),
                { _, _ -> redirection.finish() }
            )
        }
    }

}
