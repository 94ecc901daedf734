/*
 * Signs in through ListScreen against StubServer and checks the drawer's security switches: their
 * states with nothing stored, the values the data store holds after each toggle, and their effect
 * on the window's FLAG_SECURE, the biometric prompt and the search field's copy/paste menu.
 * Robolectric's biometric shadow is set to allow weak biometrics or device credential, and its
 * prompt is passed with a successful authentication. The app is then launched again with
 * ZSurveyDelegate.isFirstRun set, to check that the prompt comes before the list. After each test
 * the server is stopped and the data store cleared.
 */
package com.zoho.survey.surveylist

import android.hardware.biometrics.BiometricManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.ZSurveyDelegate
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** The drawer's Settings (security): app lock, clipboard and screenshots. A class of its own: it leaves app lock on. */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsTest {
    @Before fun server() = StubServer.start()
    // The next test starts from nothing stored (this one leaves app lock on).
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    @Test
    fun togglesAreStoredAndTakeEffect() {
        val context = RuntimeEnvironment.getApplication()
        // A repository over the application context reads back the values the settings screen
        // stores.
        val store = DataStoreRepository(context, CurrentPortalDeptModule())
        val app = AppDriver()
        val screen = ListScreen(app).signIn()
        screen.openDrawer()
        screen.press("Settings")
        screen.see("Allow screenshots")
        // FLAG_SECURE on the current window keeps screenshots out; the flag is read afresh on each
        // call, from whichever activity is current then.
        fun secure() = app.current.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        // config[] throws when the node found has no ToggleableState, so a row without a switch
        // fails here.
        fun state(row: String) = screen.switchNextTo(row).config[SemanticsProperties.ToggleableState]
        // Nothing stored yet: screenshots and the clipboard are allowed, app lock is off.
        app.eventually {
            assertEquals(ToggleableState.On, state("Allow screenshots"))
            assertEquals(ToggleableState.On, state("Enable clipboard"))
            assertEquals(ToggleableState.Off, state("App lock"))
        }
        assertFalse(secure())

        screen.toggle("Allow screenshots")
        // The switch must show Off before the store is read; first() takes the flow's value at
        // that time.
        screen.until("screenshots still allowed") { state("Allow screenshots") == ToggleableState.Off }
        app.eventually { assertTrue(secure()) }
        assertFalse(runBlocking { store.readScreenShotEnabled().first() })

        screen.toggle("Enable clipboard")
        screen.until("clipboard still on") { state("Enable clipboard") == ToggleableState.Off }
        assertFalse(runBlocking { store.readCopyPaste().first() })

        // App lock goes on only once the device's own authentication succeeds.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        }
        // The toggle starts a biometric prompt; the switch and the stored value are expected on
        // only after the shadow passes the current session.
        screen.toggle("App lock")
        app.eventually { assertNotNull(ShadowBiometricPrompt.getCurrentPrompt()) }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        screen.until("app lock still off") { state("App lock") == ToggleableState.On }
        assertTrue(runBlocking { store.readFingerPrint().first() })

        // The app started anew asks for the lock before it shows the list, and keeps screenshots out.
        ZSurveyDelegate.isFirstRun = true
        app.launch(SurveyListActivity::class.java)
        app.eventually { assertNotNull(ShadowBiometricPrompt.getCurrentPrompt()) }
        // app.screen() gives the shown texts, and the list's "Total surveys" must not be among
        // them while the prompt is up.
        assertFalse(app.screen().any { it.contains("Total surveys") })
        // secure() now reads the new activity's window, the one the driver holds as current.
        assertTrue(secure())
    }

    @Test
    fun clipboardOffKeepsTheCopyPasteMenuAway() {
        val app = AppDriver()
        val screen = ListScreen(app).signIn()
        screen.press("Search Icon")
        // The search field gets text so that the long press lands on text.
        screen.enter("2026")
        // Clipboard allowed (nothing stored): a long press in the search field opens the copy/paste menu.
        longPressTextField(app)
        // "Select all" showing confirms the copy/paste menu opened.
        app.waitFor("Select all")
        (app.current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        screen.openDrawer(); screen.press("Settings")
        screen.toggle("Enable clipboard")
        // The state is read inline here, with no helper like the other test's state().
        screen.until("clipboard still on") { screen.switchNextTo("Enable clipboard").config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        (app.current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        screen.press("Search Icon")
        screen.enter("2026")
        longPressTextField(app)
        // Checked right after the long press and an idle, with nothing else shown that holds
        // "Select all".
        assertFalse(app.screen().contains("Select all"))
    }

    // A finger held on the text field for the long-press time, then lifted.
    private fun longPressTextField(app: AppDriver) {
        // Uses the first Compose root among the driver's roots, walked as ListScreen walks them.
        val root = app.roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().first()
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        // boundsInRoot matches the coordinates of the root view the events are sent to.
        val at = out.first { it.config.getOrNull(SemanticsActions.SetText) != null }.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        // Idles for the system long-press timeout plus 200 ms before lifting, so the press counts
        // as long.
        app.idle(ViewConfiguration.getLongPressTimeout() + 200L)
        // UP keeps the DOWN time as its down time, so both events form one gesture.
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
        app.idle()
    }

    private fun views(v: View): List<View> =
        if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
}
