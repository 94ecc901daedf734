/*
 * Signs in against the stub server, then turns on the stored app-lock flag and makes Robolectric's
 * biometric shadow report that it can authenticate. It then relaunches the survey list and checks
 * that "Total surveys" stays hidden while a biometric prompt is open. It also checks that the text
 * appears once the prompt's session succeeds. The stub server is started before the test and
 * stopped after it.
 */
package com.zoho.survey.core

import android.hardware.biometrics.BiometricManager
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.ZSurveyDelegate
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun appLockAtLaunchShowsTheListOnlyAfterTheBiometricPrompt() {
        val context = RuntimeEnvironment.getApplication()
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        // The first launch leaves a signed-in session, and waiting for "Total surveys" shows the
        // list loads when no lock is on.
        app.waitFor("Sign in").tap("Sign in").waitFor("Total surveys")

        // App lock switched on, on a device whose biometrics can authenticate; the app is started anew.
        runBlocking { DataStoreRepository(context, CurrentPortalDeptModule()).saveFingerPrintData(true) }
        // The shadow answers the app's BiometricManager queries: authentication is possible with
        // weak biometrics or the device credential, the two flags joined by a bitwise or.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        }
        // isFirstRun is set to true again before the second launch, the relaunch the comment above
        // calls a fresh start.
        ZSurveyDelegate.isFirstRun = true
        app.launch(SurveyListActivity::class.java)
        // eventually retries until a prompt exists; only then is the list text checked to be
        // absent.
        app.eventually { assertNotNull(ShadowBiometricPrompt.getCurrentPrompt()) }
        assertFalse(app.screen().any { it.contains("Total surveys") })

        // Succeeding the prompt's current session is the one step between the hidden list and the
        // wait for it to show.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.waitFor("Total surveys").print("unlocked")
    }
}
