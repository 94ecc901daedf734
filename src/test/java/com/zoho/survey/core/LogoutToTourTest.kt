package com.zoho.survey.core

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.authentication.isUserLoggedIn
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Errors at start that lead back to the tour: an invalid-token answer from portals, the start's error dialog. */
@RunWith(RobolectricTestRunner::class)
class LogoutToTourTest {
    @After fun stop() {
        StubServer.stop()
        // The frame a paused choreographer still owes must run, or the main thread's choreographer waits for it
        // in the tests that follow.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        ShadowChoreographer.reset()
    }

    @Test
    fun invalidTokenAnswerFromPortalsRestartsTheAppOnTheTour() {
        StubServer.start("src/test/resources/core/portals-invalid-token.json")
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        // The 401 "Invalid OAuth Token" answer makes the app broadcast its logout, which restarts the launcher on the tour.
        val end = System.currentTimeMillis() + 20_000
        while (app.current.intent.getStringExtra("action") != "logOut") {
            check(System.currentTimeMillis() < end) { "no logout restart; screen:\n" + app.screen().joinToString("\n") }
            app.idle(200); app.followStarted()
        }
        app.waitFor("Sign up").print("after portals error")
        assertEquals(SurveyListActivity::class.java, app.current.javaClass)
        // The user is signed out at the sign-in SDK, and the tour opened once.
        assertFalse(isUserLoggedIn(RuntimeEnvironment.getApplication()))
        assertEquals(1, app.activities.count { it.intent.getStringExtra("action") == "logOut" })
        // The next start shows the tour itself, with no restart.
        val next = app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign up")
        assertSame(next, app.current)
    }

    @Test
    fun startupErrorDialogOkSignsOutToTheTour() {
        StubServer.start()
        // The start's error screen spins a progress indicator for ever: frames wait for the clock, so idling ends.
        ShadowChoreographer.setPaused(true)
        val app = AppDriver()
        // No push token stored: the start shows its error dialog instead of loading portals.
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).saveFcmToken("") }
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        app.waitForDialog("Could not fetch FCM token").tapInDialog("OK")
        app.waitFor("Sign up").print("after OK")
        assertFalse(isUserLoggedIn(RuntimeEnvironment.getApplication()))
    }

    // Compose dialogs are windows of their own, which AppDriver.screen() does not read.
    private fun dialogNodes(): List<SemanticsNode> {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        fun views(v: View): List<View> =
            if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        views(dialog.window!!.decorView).filterIsInstance<ViewRootForTest>().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

    private fun AppDriver.waitForDialog(text: String): AppDriver {
        val end = System.currentTimeMillis() + 20_000
        while (dialogNodes().none { it.text()?.contains(text) == true }) {
            check(System.currentTimeMillis() < end) { "no dialog with '$text'; screen:\n" + screen().joinToString("\n") }
            idle(200); followStarted()
        }
        return this
    }

    private fun AppDriver.tapInDialog(text: String): AppDriver {
        var n: SemanticsNode? = dialogNodes().first { it.text() == text }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle(); followStarted(); return this
    }
}
