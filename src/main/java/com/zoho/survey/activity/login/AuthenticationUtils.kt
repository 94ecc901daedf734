/*
 * Handles signing out and closing the account. The two Activity extensions ask for confirmation
 * only when a network connection is present, and Yes hands off to the IAM-backed removal calls.
 * Each removal call reports back through a listener. On success, the matching clear-data method
 * wipes stored user data, resets the privacy-acceptance preference, restarts the UI in a new
 * cleared task and shows a toast. Any failure only shows a please-try-again toast. Optional
 * callbacks run after the new task is requested, and exceptions are logged rather than passed to
 * the caller.
 */
package com.zoho.survey.activity.login

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.survey.R
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.ZSurveyDelegate
import com.zoho.survey.authentication.IAMCloseAccountListener
import com.zoho.survey.authentication.IamLogoutListener
import com.zoho.survey.authentication.logOutAndRemoveUser as iamLogOutAndRemoveUser
import com.zoho.survey.authentication.closeAccountAndRemoveUser as iamCloseAccountAndRemoveUser
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.PreferenceManager
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.util.common.NetworkUtils
import com.zoho.survey.util.common.PrefDataUtils
import com.zoho.survey.util.volley.payloadencryption.PayloadEncryptionManager

object AuthenticationUtils {

    /**
     * Confirms and then closes the account. Without a connection it shows a no-network alert
     * instead, and nothing is closed.
     */
    fun Activity.closeAccount() {
        try {
            val applicationContext = applicationContext
            if (NetworkUtils.haveNetworkConnection(applicationContext)) {
                CommonUIOperations.showAlert(
                        this, applicationContext.resources
                        .getString(R.string.close_account), applicationContext.resources.getString(
                        R.string.are_you_sure_close_account
                ), applicationContext.resources.getString(R.string.alert_yes), applicationContext.resources.getString(R.string.alert_no),
                        { dialog, _ ->
                            closeAccountAndRemoveUser()
                            // Closing is only started here; its outcome arrives later through the
                            // listener set up in closeAccountAndRemoveUser.
                            dialog.dismiss()
                        }, null
                )
            } else {
                CommonUIOperations.showAlert(
                        this, applicationContext.resources
                        .getString(R.string.no_network), applicationContext.resources
                        .getString(R.string.please_try_again), applicationContext.resources.getString(R.string.alert_ok), null
                )
            }
        } catch (e: WindowManager.BadTokenException) {
            // Showing a dialog for an activity whose window is gone raises BadTokenException. It
            // is logged like any other failure, so no dialog appears.
            LoggerUtil.logException(e)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * Same confirm-then-act flow as closeAccount, but Yes signs the user out through the
     * no-argument logOutAndRemoveUser.
     */
    fun Activity.logout() {
        try {
            val applicationContext = applicationContext
            if (NetworkUtils.haveNetworkConnection(applicationContext)) {
                CommonUIOperations.showAlert(
                    this, applicationContext.resources
                        .getString(R.string.logout), applicationContext.resources.getString(
                        R.string.are_you_sure_logout
                    ), applicationContext.resources.getString(R.string.alert_yes), applicationContext.resources.getString(R.string.alert_no),
                    { dialog, _ ->
                        logOutAndRemoveUser()
                        dialog.dismiss()
                    }, null
                )
            } else {
                CommonUIOperations.showAlert(
                        this, applicationContext.resources.getString(R.string.no_network),
                        applicationContext.resources.getString(R.string.please_try_again),
                        applicationContext.resources.getString(R.string.alert_ok), null
                )
            }
        } catch (e: WindowManager.BadTokenException) {
            LoggerUtil.logException(e)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * Signs out for a deep-link sign-in or sign-up. signAction is carried through so the
     * authentication screen opens in that mode once logout succeeds.
     */
    fun logOutAndRemoveUserWithRedirection(signAction: String) {
        iamLogOutAndRemoveUser(ZSurveyDelegate.getInstance(), object : IamLogoutListener {
            override fun onLogOutSuccess() {
                clearDataAndRedirect(signAction)
            }

            override fun onLogOutFailed() {
                ToastUtils.showToast(ZSurveyDelegate.getInstance(), R.string.please_try_again)
            }
        })
    }

    /**
     * Reached only after a successful logout. Stored user data is cleared before the
     * authentication screen is opened in a fresh task.
     */
    fun clearDataAndRedirect(signAction: String) {
        try {
            PrefDataUtils.clearUserData()
            val mIntent = Intent(ZSurveyDelegate.getInstance(), AuthenticationActivity::class.java)
            mIntent.putExtra("action", "logOut")
            // NEW_TASK together with CLEAR_TASK makes the started screen the root of a new task,
            // discarding the screens of the signed-out session.
            mIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Uses the same key as the extra set above, so the value delivered is signAction, e.g.
            // "login" or "signUp".
            mIntent.putExtra("action", signAction)
            ZSurveyDelegate.getInstance().startActivity(mIntent)
            // Resets the privacy-acceptance flag to false for whoever signs in next.
            PreferenceManager.preferencePutBoolean("User accepts privacy setting", false)
            ToastUtils.showToast(ZSurveyDelegate.getInstance(),
                "Logged Out Successfully")
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    fun logOutAndRemoveUser() {
        // Passing an explicit empty lambda resolves to the callback overload below, not back to
        // this function.
        logOutAndRemoveUser {  }
    }


    /**
     * On failure, stored data is left untouched and only a toast appears. callback runs only on
     * success, by way of clearDataAndLogout.
     */
    fun logOutAndRemoveUser(callback: () -> Unit ={}) {
        try {
            iamLogOutAndRemoveUser(ZSurveyDelegate.getInstance(), object : IamLogoutListener {
                override fun onLogOutSuccess() {
                    clearDataAndLogout(callback)
                }

                override fun onLogOutFailed() {
                    ToastUtils.showToast(ZSurveyDelegate.getInstance(), R.string.please_try_again)
                }
            })
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    fun closeAccountAndRemoveUser(callback: () -> Unit ={}) {
        try {
            // Closing the account through IAM needs the current activity. If there is none,
            // nothing is attempted and no message is shown.
            val activity = ZSurveyDelegate.getInstance().currentActivity
            if (activity != null) {
                activity.iamCloseAccountAndRemoveUser(object : IAMCloseAccountListener {
                    // Nothing is done while the close is in progress; only success or failure is
                    // acted on.
                    override fun onAccountCloseInitiated() {
                    }

                    override fun onAccountCloseSuccess() {
                        clearDataCloseAccount(callback)
                    }

                    // Every error code, including null, gets the same retry toast.
                    override fun onAccountCloseFailed(iamErrorCode: IAMErrorCodes?) {
                        ToastUtils.showToast(
                                ZSurveyDelegate.getInstance(),
                                R.string.please_try_again)
                    }
                })
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * Opens the survey list in a new cleared task with action "logOut". It then drops payload
     * encryption data, resets the privacy flag and runs callback.
     */
    fun clearDataAndLogout(callback: () -> Unit ={}) {
        try {
            PrefDataUtils.clearUserData()
            val mIntent = Intent(ZSurveyDelegate.getInstance(), SurveyListActivity::class.java)
            mIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            mIntent.putExtra("action", "logOut")
            ZSurveyDelegate.getInstance().startActivity(mIntent)

            // Wrapped in its own try block so that a failure while clearing encryption data still
            // lets the privacy reset, callback and toast run.
            try {
                PayloadEncryptionManager.clearPayloadEncryptionData(ZSurveyDelegate.getInstance())
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }

            PreferenceManager.preferencePutBoolean("User accepts privacy setting", false)
            // Runs after the new task is requested. An exception thrown by callback is caught
            // below and skips the toast.
            callback()
            ToastUtils.showToast(ZSurveyDelegate.getInstance(),
                "Logged Out Successfully")
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    /**
     * Close-account counterpart of clearDataAndLogout. The authentication screen receives action
     * "closeAccount", and the toast text differs.
     */
    fun clearDataCloseAccount(callback: () -> Unit ={}) {
        try {
            PrefDataUtils.clearUserData()
            val mIntent = Intent(
                    ZSurveyDelegate.getInstance(), AuthenticationActivity::class.java)
            mIntent.putExtra("action", "closeAccount")
            mIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ZSurveyDelegate.getInstance().startActivity(mIntent)
            PreferenceManager.preferencePutBoolean("User accepts privacy setting", false)
            // As in clearDataAndLogout, callback follows the privacy reset and precedes the toast.
            callback()
            ToastUtils.showToast(ZSurveyDelegate.getInstance(),
                "Closed Account Out Successfully")
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }
}
