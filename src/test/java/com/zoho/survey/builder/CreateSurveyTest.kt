/*
 * Creates surveys through the list's Compose create dialog and checks the result against the stub
 * server, and also holds helpers that other builder tests share. The server-side helpers
 * (serverSurveyNames, questionTexts, api) read JSON over HTTP from the stub host. The Compose
 * helpers walk the View tree, stop at each ViewRootForTest and flatten its unmerged semantics
 * tree. They then act by invoking semantics actions (SetText, OnClick) rather than by dispatching
 * touches. Steps that can open a new screen end with idle and followStarted, so the next step sees
 * that screen.
 */
package com.zoho.survey.builder

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsProperties
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import java.net.URL
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Creating surveys from the list's create button: blank and from a template. */
@RunWith(RobolectricTestRunner::class)
class CreateSurveyTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun blankSurveyIsCreatedOnTheServerAndOpensInTheBuilder() {
        val app = signedIn()
        app.tap("Create Icon").waitFor("CREATE").print("create")
        // typeFirstField fills the first node in the current window that accepts SetText, which is
        // the create dialog's name field.
        app.typeFirstField("Travel Poll").tap("CREATE")
        app.waitForBuilder("Travel Poll").print("builder")
        // The server is read only after the builder opens, which means the creation request has
        // already completed.
        assertTrue(serverSurveyNames().contains("Travel Poll"))
    }

    @Test
    fun emptyNameIsRefusedAndNothingIsCreated() {
        val app = signedIn()
        val before = serverSurveyNames()
        // Tapping CREATE with the field still empty must produce the validation message.
        app.tap("Create Icon").waitFor("CREATE").tap("CREATE").waitFor("Please enter a name")
        // The whole name list is compared, so any new survey, whatever its name, fails the test.
        assertEquals(before, serverSurveyNames())
    }

    @Test
    @Config(qualifiers = "h3000dp")                                   // a tall screen, so the builder lays out every question row
    fun templateCreatesASurveyWithItsQuestions() {
        val app = signedIn()
        app.tap("Create Icon").waitFor("CREATE").tap("TEMPLATES").waitFor("Event Feedback").print("templates")
        app.tap("Event Feedback").waitFor("SELECT").print("template preview")
        // The name prompt opens in a separate dialog window, so the any-window helpers are used
        // instead of typeFirstField.
        app.tap("SELECT").typeInAnyWindow("Survey name", "Team Pulse").tapInAnyWindow("CREATE")
        app.waitForBuilder("Team Pulse").print("builder")
        val created = survey(app.current)
        assertEquals("Team Pulse", created.getString("name"))
        // survey_sample is an array of pages, each an array of questions; flattening it in order
        // yields the template's question texts as questionTexts would list them.
        val sample = api("templates/9101").getJSONObject(0).getJSONArray("survey_sample")
        assertEquals((0 until sample.length()).flatMap { p -> sample.getJSONArray(p).let { q -> (0 until q.length()).map { q.getJSONObject(it).getString("msg") } } },
            questionTexts(created))
        app.eventually { assertTrue(app.screen().containsAll(listOf("Yes", "Maybe", "No"))) }   // the choice question's choices are drawn
    }
}

/**
 * Each call builds a new AppDriver, launches the survey list, signs in and waits until the create
 * icon shows.
 */
internal fun signedIn(): AppDriver = AppDriver().apply {
    launch(SurveyListActivity::class.java)
    waitFor("Sign in").tap("Sign in").waitFor("Create Icon")
}

/** Names of the surveys the server holds in the first department (portal 1101, department 1201). */
internal fun serverSurveyNames(): List<String> = api("portals/1101/departments/1201/surveys").let { a ->
    (0 until a.length()).map { a.getJSONObject(it).getString("name") }
}

/**
 * optString gives an empty string for a question with no msg, so every question keeps its place in
 * the list.
 */
internal fun questionTexts(survey: JSONObject): List<String> = survey.getJSONArray("pages").let { p ->
    (0 until p.length()).flatMap { i -> p.getJSONObject(i).getJSONArray("questions").let { q -> (0 until q.length()).map { q.getJSONObject(it).optString("msg") } } }
}

/**
 * A body starting with "{" is wrapped as "[{...}]", so callers always get a JSONArray; object
 * endpoints are read with getJSONObject(0). Only the first character is checked.
 */
internal fun api(path: String): JSONArray =
    JSONArray(URL("https://survey.localtest/api/v1/private/$path").readText().let { if (it.startsWith("{")) "[$it]" else it })

/** Types into the first editable Compose field (a field with neither label nor text yet). */
internal fun AppDriver.typeFirstField(value: String): AppDriver {
    // Descent stops at ViewRootForTest because Compose content is reached through its semantics
    // tree, not its child views.
    fun views(v: View): List<View> = if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    // Only the current activity's window is searched, and the first match in depth-first order
    // wins.
    val node = views(current.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .first { it.config.getOrNull(SemanticsActions.SetText) != null }
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    idle(); return this
}

/** The Compose nodes of every window the app shows (activity, dialogs, popups). */
internal fun allNodes(): List<SemanticsNode> {
    // Same walk as typeFirstField, but started from every root view WindowManagerGlobal holds, so
    // dialogs and popups are included.
    fun views(v: View): List<View> = if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    val wm = WindowManagerGlobal.getInstance()
    return wm.viewRootNames.mapNotNull { wm.getRootView(it) }.flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/**
 * Text holds a list of strings that are joined with spaces; a node without Text gives null and
 * never matches.
 */
private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

/** Taps the Compose text [text] in any window (a dialog's button, say). */
internal fun AppDriver.tapInAnyWindow(text: String): AppDriver {
    // Takes the last node with this text, then climbs to the nearest ancestor that has OnClick,
    // because a text node often carries no click action of its own.
    var n: SemanticsNode? = allNodes().last { it.text() == text }
    while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
    checkNotNull(n) { "'$text' can't be tapped" }.config[SemanticsActions.OnClick].action!!.invoke()
    idle(); followStarted(); return this
}

/** Types into the Compose text field labelled [label] in any window. */
internal fun AppDriver.typeInAnyWindow(label: String, value: String): AppDriver {
    // Takes the first node showing the label and climbs to the field node that owns SetText; the
    // label is usually a child of that field.
    var n: SemanticsNode? = allNodes().first { it.text() == label }
    while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
    checkNotNull(n) { "no field '$label'" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    idle(); return this
}
