package com.zoho.survey.summary

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.core.navigation.Destinations
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Reports of a survey: the summary per question, computed by the server from the stored responses. */
@RunWith(RobolectricTestRunner::class)
class SummaryReportTest {
    @Before fun server() = StubServer.start()
    // The paused choreographer is a static setting: later tests start with the default.
    @After fun stop() {
        ShadowChoreographer.setPaused(false)
        StubServer.stop()
    }

    @Test
    fun summaryShowsCountsPerChoiceFromResponses() {
        val app = AppDriver().openReports()
        app.seen("How did you hear about us?", 40).print("summary")
        // 8 responses: Search engine 3, Friend 3, Advertisement 1, Other 1.
        app.seen("3  (37.50%)").seen("1  (12.50%)")
    }

    // ---- helpers
    private fun AppDriver.openReports(): AppDriver {
        driver = this
        launch(SurveyListActivity::class.java)
        waitFor("Sign in").tap("Sign in").seen("Drawer logout", 40)
        // The report's loading indicators animate forever: from here frames come only as the clock moves, else idling never ends.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // What tapping the survey and then its Reports action does (SurveyDetailScreen onReport).
        // The navigator hands each event to one collector; earlier activities still listen, so send until this one moves.
        repeat(6) {
            if (screen().none { it.contains("Drawer logout") }) return this
            (current as SurveyListActivity).navigator.navigate(Destinations.DefaultReport.passId(false, "2001", "Empty"))
            idle(500)
        }
        return this
    }

    /** As the system would, the activities behind the current one are stopped, so only it takes navigation events. */
    private fun AppDriver.settle() {
        activities.filter { it !== current }.forEach {
            val registry = (it as ComponentActivity).lifecycle as LifecycleRegistry
            val state = if (it.isFinishing) Lifecycle.State.DESTROYED else Lifecycle.State.CREATED
            if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.currentState = state
        }
        roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
    }

    private var driver: AppDriver? = null

    /** Windows of the current activity and of its dialogs and menus (earlier activities stay out). */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val others = driver?.let { d -> d.activities.filter { it !== d.current }.map { it.window.decorView } }.orEmpty()
        val cls = Class.forName("android.view.WindowManagerGlobal")
        val field = cls.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(cls.getMethod("getInstance").invoke(null)) as List<View>).filter { it !in others }
    }

    private fun views(v: View): List<View> =
        if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun nodes(): List<SemanticsNode> = roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().flatMap { root ->
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root.semanticsOwner.unmergedRootSemanticsNode); out
    }

    private fun label(n: SemanticsNode): String? = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text?.ifEmpty { null }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    private fun texts() = nodes().mapNotNull { label(it) }

    /** Waits until any window shows [text]. */
    private fun AppDriver.seen(text: String, seconds: Int = 20): AppDriver {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (texts().none { it.contains(text) }) {
            check(System.currentTimeMillis() < end) {
                "'$text' not shown in ${activities.map { it.javaClass.simpleName + ":" + (it as ComponentActivity).lifecycle.currentState }}:\n" + texts().joinToString("\n")
            }
            idle(200); followStarted(); settle()
        }
        return this
    }
}
