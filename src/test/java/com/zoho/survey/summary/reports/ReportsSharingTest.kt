package com.zoho.survey.summary.reports

import android.provider.Settings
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
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Destinations
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Shared and scheduled reports and deleting all responses, for survey 2001 of the sample data. */
@RunWith(RobolectricTestRunner::class)
class ReportsSharingTest {
    @Before fun server() = StubServer.start()
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    /** Signs in and opens the survey's page, then its report, as a user does. */
    private fun signIn(): AppDriver {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        app.waitFor("Toggle drawer", 40).idle(2000)
        app.tap("Customer Satisfaction 2026").waitFor("See report").tap("See report")
        return app.waitFor("How did you hear about us?")
    }

    /** Opens a route as the report options do; the activities under the current one are stopped, as on a device. */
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
        return roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Types into the text field that shows [hint] (its label, placeholder or supporting text). */
    private fun AppDriver.typeInFieldWith(hint: String, value: String): AppDriver {
        val field = nodes().filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == hint }.firstNotNullOfOrNull { n ->
            var p: SemanticsNode? = n
            while (p != null && p.config.getOrNull(SemanticsActions.SetText) == null) p = p.parent
            p
        }
        checkNotNull(field) { "no field with '$hint'" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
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

    private val SURVEY = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001"
    private fun server(path: String) = URL("$SURVEY/$path").readText()

    /** Creates a shared report on the form, as ReportsBJobsTest does, and waits for it in the list. */
    private fun AppDriver.shareReport(name: String): AppDriver {
        go(Destinations.ReportList.passId(false, "2001", false)).waitFor("Blank shared")
        tap("Add Icon").waitFor("Default Report")
        tapTopBarCheck().waitFor("Empty report name")
        typeInFieldWith("Empty report name", name).typeInFieldWith("name@example.com", "ann@example.com").tapTopBarCheck()
        return waitFor("Add Icon").waitFor(name)
    }

    @Test
    fun aSharedReportRenamedOnItsFormIsRenamedOnTheServer() {
        val app = signIn().shareReport("Board view")
        app.tap("Edit").waitFor("Send invitation")
        app.type("Board view", "Team view").tapTopBarCheck()
        app.waitFor("Add Icon").waitFor("Team view").print("renamed")
        val listed = JSONArray(server("reports/sharedreports"))
        assertEquals(1, listed.length())
        assertEquals("Team view", listed.getJSONObject(0).getString("name"))
    }

    @Test
    fun aSharedReportDeletedOnItsFormLeavesTheList() {
        val app = signIn().shareReport("Board view")
        app.tap("Edit").waitFor("Send invitation").tap("Delete report")
        app.waitFor("Blank shared").print("deleted")
        assertEquals(0, JSONArray(server("reports/sharedreports")).length())
    }

    @Test
    fun aScheduledReportCreatedIsListed() {
        val app = signIn()
        app.go(Destinations.ReportList.passId(false, "2001", true)).waitFor("Blank scheduled")
        app.tap("Add Icon").waitFor("Recipient email address")
        app.tapTopBarCheck().waitFor("Empty report name")
        app.typeInFieldWith("Empty report name", "Weekly digest").typeInFieldWith("Recipient email address", "ann@example.com")
        app.tapTopBarCheck().waitFor("Add Icon").waitFor("Weekly digest").print("scheduled reports")
        val listed = JSONArray(server("reports/scheduledreports"))
        assertEquals("Weekly digest", listed.getJSONObject(0).getString("name"))
        val report = JSONObject(server("reports/scheduledreports/" + listed.getJSONObject(0).getString("id")))
        assertEquals("[\"ann@example.com\"]", report.getJSONArray("to").toString())
    }

    @Test
    fun deletingAllResponsesLeavesTheReportEmpty() {
        val app = signIn()
        app.go(Destinations.DeleteResponses.passId(false, "2001", "Empty"))
        app.tap("Delete all response title").tap("Delete Icon").tap("General delete alert yes button")
        // Back on the survey's report: nothing left to count (zero answers, or the blank report once the count is known).
        app.waitFor("Default report")
        val end = System.currentTimeMillis() + 20_000
        while (app.screen().none { it == "Answered: 0" || it == "Blank individual responses" }) {
            check(System.currentTimeMillis() < end) { app.screen().joinToString("\n") }
            app.idle(200)
        }
        app.print("after delete all")
        assertFalse(app.screen().any { it.startsWith("Answered: ") && it != "Answered: 0" })
        assertEquals(0, JSONArray(server("responses/count")).getJSONObject(0).getInt("responseCount"))
    }
}
