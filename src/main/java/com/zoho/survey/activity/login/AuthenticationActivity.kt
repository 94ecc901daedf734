/*
 * Runs the sign-in or sign-up step and then sends the user either to the survey list or back to
 * the screen that asked for login. onCreate reads the intent's "action" extra. The logOut and
 * closeAccount actions leave at once. Any other action goes through an optional rooted-device
 * prompt and then processRequest, which chooses sign-up or sign-in once a network is present. The
 * account helpers report back through the listener callbacks on this activity. A fetched token
 * leads to saveUserIdAndProceed, which stores the user id and calls redirectToSurvey, while
 * failures show a toast and recreate the activity so the whole flow starts again.
 */
package com.zoho.survey.activity.login

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.apptics.common.Apptics
import com.zoho.survey.BuildConfig
import com.zoho.survey.R
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.ZSurveyDelegate
import com.zoho.survey.authentication.IAMTokenFetchListener
import com.zoho.survey.authentication.IamLogoutListener
import com.zoho.survey.authentication.constants.BuildConstants
import com.zoho.survey.authentication.getBaseDomain
import com.zoho.survey.authentication.getChinaDCSignUpUrl
import com.zoho.survey.authentication.getCurrentUser
import com.zoho.survey.authentication.getSignUpUrl
import com.zoho.survey.authentication.enableChinaDCSupport
import com.zoho.survey.authentication.isUserLoggedIn
import com.zoho.survey.authentication.presentAccountChooser
import com.zoho.survey.authentication.presentSignUpScreen
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.common.view.view.CustomTextView
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.CommonUIOperations
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.PreferenceManager
import com.zoho.survey.core.util.SnackBarUtils
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.util.common.ApiUtils
import com.zoho.survey.util.common.JAnalyticsUtil
import com.zoho.survey.util.common.NetworkUtils
import com.zoho.survey.util.common.PrefDataUtils
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import javax.inject.Inject

/**
 * Hilt fills iamRepository during super.onCreate, so it is ready before any sign-in step runs.
 */
@AndroidEntryPoint
class AuthenticationActivity : Hilt_AuthenticationActivity(), IAMTokenFetchListener, IamLogoutListener {
    @Inject
    lateinit var iamRepository: IamRepository

    private lateinit var errorText: CustomTextView
    private lateinit var mainContainer: ConstraintLayout
    private lateinit var progressBarLoading: ProgressBar
    private lateinit var retryGroup: Group
    private var showRootDialog = false
    /**
     * The nested bundle passed in under "intent_bundle". It is kept so redirectToSurvey can
     * forward it unchanged to whichever screen opens next.
     */
    var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        retryGroup = findViewById(R.id.retryGroup)
        errorText = findViewById(R.id.msg_textview)
        mainContainer = findViewById(R.id.mainLayout)
        progressBarLoading = findViewById(R.id.progressBarLoading)
        // The nested bundle is read before the action check, but only the redirect paths use it;
        // the logOut and closeAccount branch never does.
        if(intent.hasExtra("intent_bundle")) {
            bundle = intent.extras!!.getBundle("intent_bundle")
        }
        // These two actions return before the root check and before any network or account call,
        // so no authentication happens for them.
        if (intent.getStringExtra("action") == "logOut" || intent.getStringExtra(
                "action"
            ) == "closeAccount"
        ) {
            redirectToTour()
            return
        }
        // The prompt appears only on a rooted device whose user has not yet accepted it once.
        // After a yes, the stored flag skips the prompt on later launches.
        showRootDialog = !PreferenceManager.preferenceGetBoolean("ZSurveyIsRootAllowed",false) && ApiUtils.isRooted(this)
        if (showRootDialog) {
            CommonUIOperations.showAlert(this,
                resources.getString(R.string.rooted_survey_msg),
                resources.getString(R.string.rooted_survey_desc),
                resources.getString(R.string.alert_yes),
                resources.getString(R.string.alert_no),
                { dialog: DialogInterface, _: Int ->
                    PreferenceManager.preferencePutBoolean("ZSurveyIsRootAllowed", true)
                    // The flag is saved before processRequest, so a recreate triggered by a later
                    // failure does not ask again. Choosing no ends the whole task instead.
                    processRequest()
                    dialog.dismiss()
                }
            ) { _: DialogInterface?, _: Int -> finishAndRemoveTask() }
        } else {
            processRequest()
        }
    }

    private fun redirectToTour() {
        // The launcher starts on the tour for these actions.
        startActivity(Intent(this, SurveyListActivity::class.java).putExtra("action", intent.getStringExtra("action")))
        finish()
    }

    /**
     * Both logout callbacks, a logout by the app and a successful logout, lead to the same data
     * clearing in AuthenticationUtils.
     */
    override fun onAppLoggedOut() {
        AuthenticationUtils.clearDataAndLogout()
    }

    /**
     * Hides the retry views and shows the spinner while the token request is running.
     */
    override fun onTokenFetchedInitiated() {
        hideError()
        showProgress()
    }

    override fun onTokenFetched(iamToken: IAMToken?) {
        // This call redirects and finishes the activity first. The analytics and receiver steps
        // below still run afterwards, because finish does not stop the current method.
        saveUserIdAndProceed()
        val jsonObject = JSONObject()
        jsonObject.put("IamAction", intent.getStringExtra("action"))
        // Any action other than "signUp" is counted as a sign-in. Events are tracked only outside
        // the China setup.
        when (intent.getStringExtra("action")!!) {
            "signUp" -> if (!BuildConfig.IS_CHINA_SETUP) {
                AppticsUtil.trackEvent("signUpSuccess", "v2_Login",jsonObject)
            }
            else -> if (!BuildConfig.IS_CHINA_SETUP) {
                AppticsUtil.trackEvent("signInSuccess", "v2_Login", jsonObject)
            }
        }
        ZSurveyDelegate.getInstance().registerReceiver()
        // In the China setup, analytics is initialised here, after login, rather than being
        // tracked above. A forced-update check then runs against this activity.
        if (BuildConfig.IS_CHINA_SETUP) {
            Apptics.init(ZSurveyDelegate.getInstance())
            JAnalyticsUtil.checkAndShowForceUpdate(this)
        }
    }

    override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
        try {
            if (iamErrorCodes != null) {
                // A cancel by the user simply closes the screen. Any other error shows its
                // description and recreates the activity, which runs onCreate and processRequest
                // again.
                if (iamErrorCodes.description == "User cancelled") {
                    finish()
                } else {
                    ToastUtils.showToast(
                        ZSurveyDelegate.getInstance(),
                        iamErrorCodes.description
                    )
                    recreate()
                }
            } else {
                ToastUtils.showToast(
                    ZSurveyDelegate.getInstance(),
                    resources.getString(R.string.something_went_wrong)
                )
                recreate()
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            ToastUtils.showToast(
                ZSurveyDelegate.getInstance(),
                resources.getString(R.string.something_went_wrong)
            )
            recreate()
        }

    }

    override fun onLogOutFailed() {
        ToastUtils.showToast(ZSurveyDelegate.getInstance(),R.string.please_try_again)
    }

    override fun onLogOutSuccess() {
        AuthenticationUtils.clearDataAndLogout()
    }

    /**
     * Takes the clicked View as a click handler does, and reruns processRequest, which checks the
     * network again before trying.
     */
    fun onRetryClicked(view: View) {
        processRequest()
    }

    private fun processRequest() {
        try {
            // Without a connection, the retry group and message are shown together with a
            // snackbar, and no account screen is opened.
            if (NetworkUtils.haveNetworkConnection(this)) {
                when (intent.getStringExtra("action")!!) {
                    "signUp" -> doSignUp()
                    else -> doSignIn()
                }
            } else {
                val noInternet = resources.getString(R.string.no_network)
                showError(noInternet)
                SnackBarUtils.showNoNetworkSnackBar(this, mainContainer)
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    private fun doSignUp() {
        try {
            val additionalParams= HashMap<String, String>()
            // Both sign-up and sign-in pass the same two extra parameters to the account screens.
            additionalParams["hide_signup"] = "false"
            additionalParams["logout"] = "true"
            presentSignUpScreen(this, getSignUpUrl(), getChinaDCSignUpUrl(), additionalParams, this)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun doSignIn() {
        try {
            // A user who is already logged in skips the account chooser and goes straight to
            // saving the id and redirecting.
            if (isUserLoggedIn(this)) {
                saveUserIdAndProceed()
            } else {
                val additionalParams= HashMap<String, String>()
                additionalParams["hide_signup"] = "false"
                additionalParams["logout"] = "true"
                presentAccountChooser(this, this@AuthenticationActivity, additionalParams)
                // enableChinaDCSupport is called only after presentAccountChooser has been asked
                // to show the chooser.
                enableChinaDCSupport(this)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun saveUserIdAndProceed() {
        try {
            // The repository's updateDc runs before the current user is read. If no user is
            // returned, nothing is saved and the screen stays where it is.
            iamRepository.updateDc()
            val iamUser = getCurrentUser(this)
            if (iamUser != null) {
                PrefDataUtils.saveUserId(iamUser.getString("zuid"))
                // Switches BuildConstants to the base domain of the logged-in account, so later
                // requests use that domain.
                BuildConstants.changeDc(getBaseDomain(ZSurveyDelegate.getInstance()))
                redirectToSurvey()
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
    }

    private fun redirectToSurvey() {
        try {
            if (null != intent) {
                // When the caller asked to get the result back, the calling activity is started
                // again with all original extras. callingActivity is null unless this activity was
                // started for a result, and in that case nothing is launched.
                if (intent.getBooleanExtra(
                        "shouldCallIntentBack",
                        false
                    )
                ) {
                    callingActivity?.let {
                        val prevIntent = Intent().setComponent(it)
                        prevIntent.putExtras(intent)
                        // login_bundle is set only when a nested bundle came in. The survey-list
                        // path below sets it every time.
                        if (bundle != null) {
                            prevIntent.putExtra(
                                "intent_bundle",
                                bundle
                            )
                            prevIntent.putExtra(
                                "login_bundle",
                                true
                            )
                        }
                        startActivity(prevIntent)
                    }
                } else {
                    val mainIntent =
                        Intent(this@AuthenticationActivity, SurveyListActivity::class.java)
                    mainIntent.putExtras(intent)
                    if (null != bundle) {
                        mainIntent.putExtra(
                            "intent_bundle",
                            bundle
                        )
                    }
                    mainIntent.putExtra("login_bundle", true)
                    mainIntent.putExtras(intent)
                    // finishAffinity clears the existing task stack before the survey list starts,
                    // so Back does not return to older screens.
                    finishAffinity()
                    startActivity(mainIntent)
                    overridePendingTransition(
                        R.anim.summary_slide_in_right_to_left,
                        R.anim.hold
                    )
                }
            } else {
                ToastUtils.showToast(
                    ZSurveyDelegate.getInstance(),
                    R.string.something_went_wrong
                )
            }
            // Every branch ends this activity, including the case where nothing was launched.
            finish()
        } catch (e: Exception) {
            ToastUtils.showToast(
                ZSurveyDelegate.getInstance(),
                resources.getString(R.string.something_went_wrong)
            )
            // A failure while redirecting restarts the activity, and with it the sign-in flow from
            // onCreate.
            recreate()
        }
    }

    private fun showProgress() {
        retryGroup.visibility = View.GONE
        progressBarLoading.visibility = View.VISIBLE
    }

    private fun showError(errorMessage: String) {
        errorText.text = errorMessage
        retryGroup.visibility = View.VISIBLE
        // INVISIBLE keeps the spinner's layout space, unlike the GONE used for the retry group.
        progressBarLoading.visibility = View.INVISIBLE
    }

    private fun hideError() {
        retryGroup.visibility = View.GONE
        progressBarLoading.visibility = View.INVISIBLE
    }
}
