package com.zoho.survey.summary.reports

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Destinations
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Report screens B, reached through the navigator routes the report bottom bar and options use; survey 2001 of the sample data. */
@RunWith(RobolectricTestRunner::class)
class ReportsBJobsTest {
    @Before fun server() = StubServer.start()
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    private fun signIn(): AppDriver {
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        // The survey's page stores its details, which the report screens read before asking for a report.
        app.waitFor("Customer Satisfaction 2026").tap("Customer Satisfaction 2026").waitFor("Total responses").idle(2000)
        return app
    }

    /** Opens a route as the report bottom bar / options do; the activities under the current one are stopped, as on a device. */
    private fun AppDriver.go(route: String): AppDriver {
        activities.filter { it !== current }.forEach {
            ((it as ComponentActivity).lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        }
        idle(500)
        check((current as SurveyListActivity).navigator.navigate(route)) { "navigation to $route not taken" }
        idle(2000); return this
    }

    private fun AppDriver.nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        fun views(v: View): List<View> = if (v is ViewGroup && v !is ViewRootForTest) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
        return views(current.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Types into the text field that shows [hint] (its supporting or placeholder text; the field has no label). */
    private fun AppDriver.typeInFieldWith(hint: String, value: String): AppDriver {
        var n: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == hint }
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        checkNotNull(n) { "no field with '$hint'" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle(); return this
    }

    /** Taps the last icon button without a label in the top bar (the form's check mark). */
    private fun AppDriver.tapTopBarCheck(): AppDriver {
        fun labelled(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text) != null ||
            n.config.getOrNull(SemanticsProperties.ContentDescription) != null || n.children.any { labelled(it) }
        nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null && !labelled(it) && it.boundsInRoot.top < 250f }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle(); return this
    }

    /** The number of stored responses of survey 2001, as the server counts them. */
    private fun serverResponseCount(): Int =
        JSONArray(URL("$SURVEY/responses/count").readText())
            .getJSONObject(0).getInt("responseCount")

    private val SURVEY = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001"

    @Test
    fun deletingByAFilterRemovesOnlyTheMatchingResponses() {
        val app = signIn()
        assertEquals(8, serverResponseCount())
        // The report's applied filter ("Completed only", 6001) comes with the route, as from the report options.
        app.go(Destinations.DeleteResponses.passId(false, "2001", "6001"))
        app.tap("Delete filtered response title").print("delete by filter")
        app.tap("Delete Icon").tap("General delete alert yes button")
        app.idle(2000)
        // The 6 completed responses are gone; the 2 partial ones stay.
        assertEquals(2, serverResponseCount())
        val left = JSONArray(URL("$SURVEY/responses?range=0").readText())
        assertEquals(listOf("partial", "partial"), (0 until left.length()).map { left.getJSONObject(it).getString("status") })
    }

    @Test
    fun aSharedReportCreatedFromTheFormIsListed() {
        val app = signIn()
        app.go(Destinations.ReportList.passId(false, "2001", false)).waitFor("Blank shared")
        app.tap("Add Icon").waitFor("Default Report")
        app.tapTopBarCheck().waitFor("Empty report name")
        app.typeInFieldWith("Empty report name", "Board view").typeInFieldWith("name@example.com", "ann@example.com").tapTopBarCheck()
        app.waitFor("Add Icon").waitFor("Board view").print("shared reports")  // back on the list
        val listed = JSONArray(URL("$SURVEY/reports/sharedreports").readText())
        assertEquals("Board view", listed.getJSONObject(0).getString("name"))
    }

    @Test
    fun theSavedCrossTabShowsTheCountsOfTheStoredResponses() {
        val app = signIn()
        app.go(Destinations.CrossTabReport.passId(false, "2001", "Empty")).waitFor("Answered: 7").print("cross-tab")
        // "Which features do you use?" against "How did you hear about us?": 7 of the 8 responses answer both.
        val shown = app.screen()
        assertEquals("Skipped: 1", shown[shown.indexOf("Answered: 7") + 1])
        assertEquals(listOf("Reports", "5  (71.43%)", "Builder", "4  (57.14%)", "Sharing", "3  (42.86%)"),
            shown.subList(shown.indexOf("Reports"), shown.indexOf("Reports") + 6))
    }
}
