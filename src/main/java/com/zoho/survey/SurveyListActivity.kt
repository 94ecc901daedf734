/*
 * Acts as the launch screen and decides when and how the Compose UI is shown. onCreate mirrors the
 * stored screenshot setting onto the window's secure flag, then reads the app-lock setting and
 * either goes through a biometric prompt or calls setContentForActivity directly.
 * setAppLockEnabled must finish before that choice, because isAppLockEnabled stays false until it
 * does. The content is built once, guarded by isContentSet: the start route comes from login state
 * and the "action" intent extra, and a copy-paste setting picks the text toolbar. Touches flagged
 * as obscured are dropped, and Android 12+ hides other apps' overlay windows.
 */
package com.zoho.survey

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.ComposeFoundationFlags
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import com.zoho.apptics.common.Apptics
import com.zoho.survey.activity.settings.presentation.checkDeviceBioMetricCapability
import com.zoho.survey.activity.settings.presentation.showBioMetricPrompt
import com.zoho.survey.authentication.isUserLoggedIn
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.common.view.clipboard.NoCopyPasteToolBar
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.core.network.payloadencryption.PayLoadEncryptionInterceptor
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.feature.onBoard.presentation.splash.SplashViewModel
import com.zoho.survey.navigation.SurveyNavHost
import com.zoho.survey.ui.theme.ZohoSurveyLiveAprilTheme
import com.zoho.survey.util.common.JAnalyticsUtil
import com.zoho.survey.util.volley.payloadencryption.PayloadEncryptionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SurveyListActivity : Hilt_SurveyListActivity() {

    @Inject
    lateinit var repository: DataStoreRepository

    @Inject
    lateinit var iamRepository: IamRepository

    @Inject
    lateinit var payLoadEncryptionInterceptor: PayLoadEncryptionInterceptor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var splashViewModel: SplashViewModel

    /**
     * Only setAppLockEnabled writes this, so any check that runs before that coroutine reads the
     * store sees false.
     */
    private var isAppLockEnabled = false

    /**
     * Both the direct path and the biometric-success path reach setContentForActivity, and this
     * flag stops a second call from rebuilding the composition.
     */
    private var isContentSet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        splashViewModel.registerFCM()
        // With screenshots not allowed (Settings), the window is kept out of screenshots and the recent-apps preview.
        lifecycleScope.launch {
            // The collect keeps running for the lifetime of lifecycleScope and reapplies the flag
            // each time the stored value changes.
            repository.readScreenShotEnabled().collect { allowed ->
                if (allowed) window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) else window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        lifecycleScope.launch {
            // Suspends until the stored lock value is read, because the branch below depends on
            // it.
            setAppLockEnabled()
            // The prompt path runs only when ZSurveyDelegate.isFirstRun is true and the lock is
            // on. Otherwise, for example when the lock is off, the content is set at once.
            if (ZSurveyDelegate.isFirstRun && isAppLockEnabled) {
                ZSurveyDelegate.consumeFirstRun()
                // Only this coroutine is suspended, and the window shows no content until the
                // check that follows.
                delay(1000)
                checkAppLockAndProceed()
            } else {
                setContentForActivity()
            }
        }
        if (!BuildConfig.IS_CHINA_SETUP) {
            JAnalyticsUtil.checkAndShowForceUpdate(this)
        }
    }

    override fun onStart() {
        super.onStart()
        runCatching {
            // runCatching swallows any failure from getInstance, so onStart never throws here.
            ZSurveyDelegate.getInstance().currentActivity = this
        }
    }

    private fun checkAppLockAndProceed() {
        // With the lock on but no user logged in, the content is shown without a prompt.
        if (isAppLockEnabled && isUserLoggedIn(this)) {
            tryAuthenticateBiometric()
        } else {
            setContentForActivity()
        }
    }

    private fun tryAuthenticateBiometric() {
        // If the device reports no biometric capability, the screen falls back to showing the
        // content with no check.
        checkDeviceBioMetricCapability(this) { isAvailable ->
            if (isAvailable) {
                showBioMetricPrompt(
                    this,
                    { _, errString ->
                        ToastUtils.showToast(this, errString.toString())
                        // An error from the prompt shows its message and closes the activity, so
                        // the content is never set.
                        finish()
                    },
                    {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.authentication_succeeded)
                        )
                        setContentForActivity()
                    },
                    {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.authentication_failed)
                        )
                        // A failed authentication also closes the activity instead of showing the
                        // content.
                        finish()
                    }
                )
            } else {
                setContentForActivity()
            }
        }
    }

    private suspend fun setAppLockEnabled() {
        runCatching {
            // An empty flow gives null from firstOrNull, which becomes false, and a thrown
            // exception also leaves the lock off.
            isAppLockEnabled = repository.readFingerPrint().firstOrNull() ?: false
        }.onFailure {
            isAppLockEnabled = false
        }
    }

    /**
     * Returns the NavHost start route and records analytics as a side effect. For example, a
     * logged-in user with action "logOut" gets Destinations.Tour.route.
     */
    private fun recordAppticsEvent(isLogOut: Boolean): String {
        val isLoggedIn = isUserLoggedIn(this)
        return if (isLoggedIn && !isLogOut) {
            // Failures here are printed and not rethrown, so the Main route is still returned.
            try {
                if (BuildConfig.IS_CHINA_SETUP) Apptics.init(this)
                AppticsInAppUpdates.checkAndShowVersionAlert(this)
                AppticsUtil.trackEvent("v2_user_signed_in", "v2_Login")
                AppticsUtil.showTrackingConsentOnce(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Destinations.Main.route
        } else {
            if (!BuildConfig.IS_CHINA_SETUP) AppticsUtil.trackEvent(
                "v2_on_boarding_tour",
                "v2_Login"
            )
            Destinations.Tour.route
        }
    }

    /**
     * Sets the content for the activity. Runs only once unless a refresh is forced.
     * @param forceRefresh If true, forces re-setting the content
     */
    @OptIn(ExperimentalFoundationApi::class)
    fun setContentForActivity(forceRefresh: Boolean = false) {
        // For example, a second call with no argument returns here, while
        // setContentForActivity(true) rebuilds the content.
        if (isContentSet && !forceRefresh) {
            return
        }
        isContentSet = true
        // Compose's new text context menu bypasses LocalTextToolbar, so the copy-paste setting's toolbar below decides.
        ComposeFoundationFlags.isNewContextMenuEnabled = false
        setContent {
            val isEnabled = splashViewModel.isCopyPasteAllowedData.collectAsStateWithLifecycle()
            val action = intent.getStringExtra("action")
            // Only the exact strings "logOut" or "closeAccount" count. A missing extra (null)
            // gives false.
            val isLogOut = action in arrayOf("logOut", "closeAccount")
            // This runs inside the composition lambda, so the clearing repeats on every
            // recomposition during a logout, and runCatching keeps a failure from breaking
            // composition.
            runCatching {
                if (isLogOut) {
                    payLoadEncryptionInterceptor.clearData(this@SurveyListActivity)
                    PayloadEncryptionManager.clearPayloadEncryptionData(ZSurveyDelegate.getInstance())
                }
            }
            PreventTapJacking()
            PreventTapTrapping()
            ZohoSurveyLiveAprilTheme(false) {
                // remember computes the route once per composition, so the analytics events fire
                // once and the start destination stays the same across recompositions.
                val entryPoint = remember { recordAppticsEvent(isLogOut) }
                // A null value counts as allowed. Only an explicit false swaps in
                // NoCopyPasteToolBar.
                val customTextToolbar = if (isEnabled.value ?: true) LocalTextToolbar.current else NoCopyPasteToolBar
                CompositionLocalProvider(LocalTextToolbar provides customTextToolbar) {
                    SurveyNavHost(
                        iamRepository = iamRepository,
                        startDestination = entryPoint,
                        navigator = navigator
                    )
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This works at window level, so it also covers views outside Compose. A false return
        // drops the whole event before any view sees it.
        if (ev.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED != 0) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Prevents tap-jacking by disabling touch events on obscured views.
     * When another view overlays this activity, touches will not be delivered
     * to this window's views, preventing malicious overlays from intercepting clicks.
     */
    @Composable
    private fun PreventTapJacking() {
        val view = LocalView.current
        // With the Unit key, the effect runs once when it enters the composition, and onDispose
        // undoes it when it leaves.
        DisposableEffect(Unit) {
            view.filterTouchesWhenObscured = true
            onDispose {
                view.filterTouchesWhenObscured = false
            }
        }
    }

    /**
     * Prevents tap trapping on Android 12+ (API 31) by hiding non-system
     * overlay windows while this window is visible.
     */
    @Composable
    private fun PreventTapTrapping() {
        val window = window
        // On versions before API 31 nothing is done. The call repeats with the same value on each
        // recomposition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && window != null) {
            window.setHideOverlayWindows(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Update results are passed on only for logged-in users, the same users for whom
        // recordAppticsEvent starts the version check.
        if (isUserLoggedIn(this)) {
            try {
                AppticsInAppUpdates.doOnActivityResult(requestCode, resultCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /** Called by the theme screen on leaving; the Compose list keeps no toolbar state to reset. */
        @JvmStatic
        fun resetToolbarState() {
        }
    }
}
