/*
 * Finds and acts on what the survey list shows by walking the Compose semantics nodes under the
 * current activity's window and every showing dialog. Every action ends with frame, which stops or
 * destroys the activities behind the current one, lays out each Compose root, calls the driver's
 * idle and followStarted, then lays out again. Lookups go through find, which prefers the last
 * node whose label equals the text, then the last one containing it; taps climb from that node to
 * the nearest ancestor with a click action. see, gone and the other waits repeat frames through
 * until, which fails after twenty seconds listing the shown texts.
 */
package com.zoho.survey.surveylist

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.zoho.survey.AppDriver
import com.zoho.survey.SurveyListActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The survey list screen and its drawer as a user sees them: the current activity's window and its dialogs,
 * laid out each step as a device's frame would (Robolectric draws no frames). The way SurveyListJobsTest drives it.
 */
internal class ListScreen(val app: AppDriver) {

    /**
     * Returns only once a known survey title is visible, so callers start on a loaded list.
     */
    fun signIn(): ListScreen {
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        see("Customer Satisfaction 2026")
        return this
    }

    fun openDrawer() {
        // The drawer counts as open once the Compose UI close_drawer string appears among the
        // labels.
        press("Toggle drawer"); see(RuntimeEnvironment.getApplication().getString(androidx.compose.ui.R.string.close_drawer))
    }

    /** The gear beside the department name in the drawer (it has no label): the second tap target after the name. */
    fun openPlanView(department: String) {
        // The name may sit in a text inside the row, so the search starts from its tappable
        // ancestor and looks among that node's siblings.
        val name = clickable(find(department))!!
        val siblings = name.parent!!.children
        // Of the clickable siblings after the name, index 1 is taken: siblings name, A, gear with
        // A and gear clickable give the gear; fewer than two throws.
        siblings.drop(siblings.indexOfFirst { it.id == name.id } + 1).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[1]
            .config[SemanticsActions.OnClick].action!!.invoke()
        frame()
    }

    /**
     * One entry per labelled node in tree order, parents before children; nodes without text,
     * editable text or description are left out.
     */
    fun texts() = nodes().mapNotNull { label(it) }

    /**
     * A substring match, so see("2026") passes on any label containing it.
     */
    fun see(text: String) = until("'$text' not shown") { texts().any { it.contains(text) } }

    fun gone(text: String) = until("'$text' still shown") { texts().none { it.contains(text) } }

    fun press(text: String) {
        see(text)
        // A label with no clickable ancestor fails here with the message, not with a
        // NullPointerException.
        checkNotNull(clickable(find(text))?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "'$text' can't be tapped" }.invoke()
        frame()
    }

    /** A finger's pull down from [text]: pressed there, dragged 400px down a step a frame, let go. */
    fun pull(text: String) {
        see(text)
        val at = find(text).boundsInWindow.center
        val t = SystemClock.uptimeMillis()
        // Events go to the decor view 16 ms of event time and 20 px apart, so 20 steps cover 400
        // px in 320 ms of event time while the driver idles 50 ms between moves.
        fun send(action: Int, step: Int) = MotionEvent.obtain(t, t + step * 16L, action, at.x, at.y + step * 20f, 0)
            .also { app.current.window.decorView.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..20) { send(MotionEvent.ACTION_MOVE, step); app.idle(50) }
        send(MotionEvent.ACTION_UP, 20)
        frame()
    }

    fun enter(value: String) {
        // Waits for any node with a SetText action, then replaces the whole text of the first such
        // node.
        until("no text field") { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        frame()
    }

    /** The switch of a settings row: the first toggleable node after the row's label. */
    fun switchNextTo(text: String): SemanticsNode {
        val label = find(text)
        val siblings = label.parent!!.children
        // Only siblings after the label are searched, so a switch before it is never taken; first
        // throws when none of them is toggleable.
        return siblings.drop(siblings.indexOfFirst { it.id == label.id } + 1)
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
    }

    fun toggle(text: String) {
        // The switch is toggled through its OnClick action, not a touch.
        switchNextTo(text).config[SemanticsActions.OnClick].action!!.invoke()
        frame()
    }

    fun until(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // A frame runs before the first check, so even a condition that already holds gets one
        // layout pass.
        frame()
        while (!ok()) {
            // The deadline is checked only after a failed condition, and the message carries every
            // label shown at that moment.
            check(System.currentTimeMillis() < end) { "$what; screen:\n" + texts().joinToString("\n") }
            frame()
        }
    }

    // The activities behind the current one are stopped (destroyed when finishing), as the system would,
    // so only the current one takes navigation events.
    fun frame() {
        // Only activities at STARTED or above are moved down, so one already stopped keeps its
        // state; isFinishing picks DESTROYED over CREATED.
        app.activities.filter { it !== app.current }.forEach {
            val registry = (it as ComponentActivity).lifecycle as LifecycleRegistry
            val state = if (it.isFinishing) Lifecycle.State.DESTROYED else Lifecycle.State.CREATED
            if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.currentState = state
        }
        // The second layout pass after idling takes in what the idle produced, e.g. the content of
        // a newly started activity, since roots() is read again.
        roots().forEach { it.measureAndLayoutForTest() }
        app.idle(150); app.followStarted()
        roots().forEach { it.measureAndLayoutForTest() }
    }

    private fun views(v: View): List<View> =
        if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun roots(): List<ViewRootForTest> =
        (listOf(app.current.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { views(it) }.filterIsInstance<ViewRootForTest>()

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        // Unmerged trees keep each text in its own node, and clickable and the sibling searches
        // depend on that.
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * The first present of Text, non-empty EditableText and ContentDescription wins; list values
     * are joined with spaces.
     */
    private fun label(n: SemanticsNode): String? = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text?.ifEmpty { null }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    private fun find(text: String): SemanticsNode =
        nodes().let { all -> all.lastOrNull { label(it) == text } ?: all.lastOrNull { label(it)?.contains(text) == true } }!!

    private fun clickable(node: SemanticsNode): SemanticsNode? {
        var n: SemanticsNode? = node
        // Walks up the parents to the first node with an OnClick action, or null at the root.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n
    }
}
