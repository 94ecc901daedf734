package com.zoho.survey.summary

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
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.robolectric.shadows.ShadowChoreographer

/** The report screens of survey 2001 (sample data) as a user works them: taps, typed text, what every window shows. */
class ReportScreen(val app: AppDriver = AppDriver()) {
    val survey = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001"

    /** Signs in, opens the survey from the list and its report (See report), as a user does. */
    fun open(): ReportScreen {
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        seen("Customer Satisfaction 2026", 40).press("Customer Satisfaction 2026").seen("Total responses")
        // Some loading indicators (the filter list's) animate whatever the animator scale: from here frames come only as the
        // clock moves, as in SummaryReportTest, else idling never ends.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        return press("See report").seen("How did you hear about us?", 40)
    }

    /** What the server holds at [path] under the survey. */
    fun server(path: String) = URL("$survey/$path").readText()

    fun summary(): JSONObject = JSONObject(server("reports/customreports/6101/responsessummary"))

    /** As the system would, the activities behind the current one are stopped, so only it takes navigation events. */
    private fun settle() {
        app.activities.filter { it !== app.current }.forEach {
            val registry = (it as ComponentActivity).lifecycle as LifecycleRegistry
            val state = if (it.isFinishing) Lifecycle.State.DESTROYED else Lifecycle.State.CREATED
            if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.currentState = state
        }
    }

    private fun views(v: View): List<View> =
        if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /** The Compose nodes of every window of the current activity, the topmost window first. */
    fun nodes(): List<SemanticsNode> = app.roots().reversed().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().flatMap { root ->
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root.semanticsOwner.unmergedRootSemanticsNode); out
    }

    fun label(n: SemanticsNode): String? = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text?.ifEmpty { null }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    fun texts() = nodes().mapNotNull { label(it) }

    fun print(title: String) = println("== $title (${app.current.javaClass.simpleName})\n" + texts().joinToString("\n") { "  $it" })

    /** Waits until a window shows [text]. */
    fun seen(text: String, seconds: Int = 20): ReportScreen {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (texts().none { it.contains(text) }) {
            check(System.currentTimeMillis() < end) { "'$text' not shown:\n" + texts().joinToString("\n") }
            app.idle(200); app.followStarted(); settle()
        }
        return this
    }

    fun gone(text: String, seconds: Int = 20): ReportScreen {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (texts().any { it.contains(text) }) {
            check(System.currentTimeMillis() < end) { "'$text' still shown:\n" + texts().joinToString("\n") }
            app.idle(200); settle()
        }
        return this
    }

    private fun click(n: SemanticsNode?, what: String): ReportScreen {
        var c = checkNotNull(n) { "'$what' not shown:\n" + texts().joinToString("\n") }
        while (c.config.getOrNull(SemanticsActions.OnClick) == null) c = checkNotNull(c.parent) { "'$what' can't be tapped" }
        c.config[SemanticsActions.OnClick].action!!.invoke()
        app.idle(); settle(); return this
    }

    /** Taps the first node whose label is [text] (else contains it). */
    fun press(text: String): ReportScreen {
        val all = nodes()
        return click(all.firstOrNull { label(it) == text } ?: all.firstOrNull { label(it)?.contains(text) == true }, text)
    }

    /** Taps the [index]-th button without any text (an icon), in screen order. */
    fun pressIcon(index: Int): ReportScreen {
        fun labelled(n: SemanticsNode): Boolean = label(n) != null || n.children.any { labelled(it) }
        return click(nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && !labelled(it) }.getOrNull(index), "icon $index")
    }

    /** Taps the first button inside the tappable row that shows [text] (its edit icon). */
    fun pressInside(text: String): ReportScreen {
        var n: SemanticsNode? = checkNotNull(nodes().firstOrNull { label(it) == text }) { "'$text' not shown:\n" + texts().joinToString("\n") }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        fun inner(x: SemanticsNode): List<SemanticsNode> = x.children.flatMap { listOf(it) + inner(it) }
        return click(n?.let(::inner)?.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }, "button in '$text'")
    }

    /** Taps the switch that follows the text [text] (its row's control). */
    fun toggle(text: String): ReportScreen {
        val all = nodes()
        val from = all.indexOfFirst { label(it) == text }
        return click(all.drop(from + 1).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.takeIf { from >= 0 }, "switch of '$text'")
    }

    /** Types into the text field labelled or showing [field]. */
    fun type(field: String, value: String): ReportScreen {
        var n: SemanticsNode? = checkNotNull(nodes().firstOrNull { label(it) == field }) { "no field '$field':\n" + texts().joinToString("\n") }
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        checkNotNull(n?.config?.getOrNull(SemanticsActions.SetText)?.action) { "'$field' takes no text" }.invoke(AnnotatedString(value))
        app.idle(); return this
    }

    /** Scrolls the screen's list until [text] is composed, then [more] steps further. */
    fun scrollTo(text: String, more: Int = 0): ReportScreen {
        var left = more
        repeat(30) {
            if (texts().any { it.contains(text) } && left-- == 0) return this
            val list = checkNotNull(nodes().firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }) { "nothing scrolls" }
            list.config[SemanticsActions.ScrollBy].action?.invoke(0f, 400f)
            app.idle(300)
        }
        error("'$text' not shown:\n" + texts().joinToString("\n"))
    }

    /** Taps the first [text] that follows [title] on the screen (a question's own button). */
    fun pressAfter(title: String, text: String): ReportScreen {
        val all = nodes()
        val from = all.indexOfFirst { label(it)?.contains(title) == true }
        return click(all.drop(from + 1).firstOrNull { label(it) == text }.takeIf { from >= 0 }, "$text after $title")
    }
}
