package com.zoho.survey.summary.reports

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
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
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.constants.DatabaseConstants
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

/** Survey 2001 of the sample data, as the server serves it. */
const val SURVEY = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001"

/** Signs in and opens survey 2001's page (which stores the details the report screens read), then, if [report], its report. */
fun signInToSurvey(report: Boolean = true): AppDriver {
    val app = AppDriver()
    app.launch(SurveyListActivity::class.java)
    app.waitFor("Sign in").tap("Sign in")
    app.waitFor("Customer Satisfaction 2026", 40).tap("Customer Satisfaction 2026").waitFor("Total responses")
    app.eventually { check(questionsStored()) { "the survey's questions are not stored yet" } }
    return if (report) app.tap("See report").waitFor("How did you hear about us?") else app
}

/** Opens a route as the report bottom bar and options do; the activities under the current one are stopped, as on a device. */
fun AppDriver.go(route: String): AppDriver {
    activities.filter { it !== current }.forEach {
        ((it as ComponentActivity).lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }
    idle()
    check((current as SurveyListActivity).navigator.navigate(route)) { "navigation to $route not taken" }
    idle(); return this
}

/** Whether the device stores every question of survey 2001 the survey page keeps (not trashed, no headings): the report screens read them. */
private fun questionsStored(): Boolean {
    val pages = JSONObject(URL(SURVEY).readText()).getJSONArray("pages")
    val ids = (0 until pages.length()).flatMap { p -> pages.getJSONObject(p).getJSONArray("questions").let { q -> (0 until q.length()).map { q.getJSONObject(it) } } }
        .filter { !it.optBoolean("trashed") && it.optString("type") != "heading_descriptive" }.map { it.getString("id") }
    val file = RuntimeEnvironment.getApplication().getDatabasePath(DatabaseConstants.SURVEY_DATABASE)
    if (!file.exists()) return false
    return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
        DatabaseUtils.queryNumEntries(db, "survey_detail_question_table", "id IN (" + ids.joinToString(",") { "?" } + ")", ids.toTypedArray()) == ids.size.toLong()
    }
}

/** Waits until the edit form shows the report's own data: its name in the name field (its ticks come with it). */
fun AppDriver.waitForReport(name: String): AppDriver {
    eventually { check(nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == name }) { "no field holding '$name'" } }
    return this
}

/** The Compose nodes of the current activity's windows. */
fun AppDriver.nodes(): List<SemanticsNode> {
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    fun views(v: View): List<View> = if (v is ViewGroup && v !is ViewRootForTest) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
    return roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
}

private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

/** Types into the [index]th text field that shows [text]: its label, placeholder, supporting text or value. */
fun AppDriver.typeInto(text: String, value: String, index: Int = 0): AppDriver {
    val field = eventually {
        val fields = nodes().filter { it.text() == text || it.config.getOrNull(SemanticsProperties.EditableText)?.text == text }
            .mapNotNull { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }
            .distinctBy { it.id }
        checkNotNull(fields.getOrNull(index)) { "no field '$text'" }
    }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    idle(); return this
}

/** Taps the switch or radio button drawn next to [text]: the one after it, or the one before it. */
fun AppDriver.tapBeside(text: String, after: Boolean): AppDriver {
    val label = eventually { nodes().first { it.text() == text } }
    val row = label.parent!!.children
    val i = row.indexOfFirst { it.id == label.id }
    row[if (after) i + 1 else i - 1].config[SemanticsActions.OnClick].action!!.invoke()
    idle(); return this
}

/** Taps the last icon button without a label in the top bar (the form's check mark). */
fun AppDriver.tapTopBarCheck(): AppDriver {
    fun labelled(n: SemanticsNode): Boolean = n.text() != null ||
        n.config.getOrNull(SemanticsProperties.ContentDescription) != null || n.children.any { labelled(it) }
    nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null && !labelled(it) && it.boundsInRoot.top < 250f }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idle(); return this
}

/** Creates a shared report on the form and waits for it in the list. */
fun AppDriver.shareReport(name: String): AppDriver {
    go(Destinations.ReportList.passId(false, "2001", false)).waitFor("No shared reports yet")
    tap("Add Icon").waitFor("Default Report")
    eventually { tapTopBarCheck().waitFor("Please enter a name", 2) }  // the check mark answers once the form has loaded
    typeInto("Please enter a name", name).typeInto("name@example.com", "ann@example.com").tapTopBarCheck()
    return waitFor("Add Icon").waitFor(name)
}

/** Creates the scheduled report "Weekly digest" for ann and waits for it in the list. */
fun AppDriver.weeklyDigest(): AppDriver {
    go(Destinations.ReportList.passId(false, "2001", true)).waitFor("No scheduled reports yet")
    tap("Add Icon").waitFor("Recipient email address")
    eventually { tapTopBarCheck().waitFor("Please enter a name", 2) }
    typeInto("Please enter a name", "Weekly digest").typeInto("Recipient email address", "ann@example.com")
    return tapTopBarCheck().waitFor("Add Icon").waitFor("Weekly digest")
}

/** Opens the trend reports and picks "Monthly trend" from the title's menu. */
fun AppDriver.openMonthlyTrend(): AppDriver {
    go(Destinations.TrendReport.passId(false, "2001", "Empty")).waitFor("Day wise")
    // The title's menu is a popup that checks its place every frame: frames must come only as the clock moves.
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    return tap("Day wise").waitFor("Monthly trend").tap("Monthly trend")
}
