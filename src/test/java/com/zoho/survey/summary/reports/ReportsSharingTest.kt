/*
 * Checks shared reports that are renamed, given a password or deleted, a newly created scheduled
 * report, and deleting all responses of survey 2001. Each test drives the screens and then reads
 * the stub server. Every test starts from signInToSurvey, so it begins on the survey's report.
 * Most tests first build their report with shareReport or weeklyDigest. server(path) returns the
 * raw text at a path under SURVEY, and each caller parses it as an array or an object.
 */
package com.zoho.survey.summary.reports

import com.zoho.survey.StubServer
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
        // runBlocking keeps teardown waiting until clearDataStore has finished.
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    /**
     * Returns unparsed text because callers read either a JSONArray or a JSONObject from it.
     */
    private fun server(path: String) = URL("$SURVEY/$path").readText()

    @Test
    fun aSharedReportRenamedOnItsFormIsRenamedOnTheServer() {
        val app = signInToSurvey().shareReport("Board view")
        app.tap("Edit").waitFor("Send invitation")
        app.type("Board view", "Team view").tapTopBarCheck()
        app.waitFor("Add Icon").waitFor("Team view").print("renamed")
        val listed = JSONArray(server("reports/sharedreports"))
        // A single listed report shows that the rename changed the existing report and did not add
        // a second one.
        assertEquals(1, listed.length())
        assertEquals("Team view", listed.getJSONObject(0).getString("name"))
    }

    @Test
    fun aSharedReportGivenAPasswordIsProtectedByIt() {
        val app = signInToSurvey().shareReport("Board view")
        // Tapping Share to Private and then Share to Public with password selects
        // password-protected sharing before the password is typed.
        app.tap("Edit").waitFor("Send invitation").tap("Share to Private").tap("Share to Public with password")
        app.type("123456", "secret99").tapTopBarCheck().waitFor("Add Icon")
        val id = JSONArray(server("reports/sharedreports")).getJSONObject(0).getString("id")
        // The server is checked only for the password's length, and the typed password has 8
        // characters. eventually allows for the save reaching the server after the list shows.
        app.eventually { assertEquals(8, JSONObject(server("reports/sharedreports/$id")).getInt("passwordLength")) }
    }

    @Test
    fun aSharedReportDeletedOnItsFormLeavesTheList() {
        val app = signInToSurvey().shareReport("Board view")
        app.tap("Edit").waitFor("Send invitation").tap("Delete report")
        app.waitFor("No shared reports yet").print("deleted")
        // The server's shared list is empty once the form's delete has gone through.
        assertEquals(0, JSONArray(server("reports/sharedreports")).length())
    }

    @Test
    fun aScheduledReportCreatedIsListed() {
        signInToSurvey().weeklyDigest().print("scheduled reports")
        val listed = JSONArray(server("reports/scheduledreports"))
        assertEquals("Weekly digest", listed.getJSONObject(0).getString("name"))
        val report = JSONObject(server("reports/scheduledreports/" + listed.getJSONObject(0).getString("id")))
        // The one recipient typed in weeklyDigest is stored as a JSON array of one.
        assertEquals("[\"ann@example.com\"]", report.getJSONArray("to").toString())
    }

    @Test
    fun deletingAllResponsesLeavesTheReportEmpty() {
        val app = signInToSurvey()
        app.go(Destinations.DeleteResponses.passId(false, "2001", "Empty"))
        app.tap("Delete all responses").tap("Delete Icon").tap("Yes")
        // Back on the survey's report: nothing left to count (zero answers, or the blank report once the count is known).
        app.waitFor("Default report")
        // Polls every 200 ms for at most 20 seconds for either empty state; on timeout, check
        // fails with the whole screen as its message, one entry per line.
        val end = System.currentTimeMillis() + 20_000
        while (app.screen().none { it == "Answered: 0" || it == "No responses to show" }) {
            check(System.currentTimeMillis() < end) { app.screen().joinToString("\n") }
            app.idle(200)
        }
        app.print("after delete all")
        // No Answered count other than zero may remain anywhere on the screen.
        assertFalse(app.screen().any { it.startsWith("Answered: ") && it != "Answered: 0" })
        // The server must also count zero responses, not just the screen.
        assertEquals(0, JSONArray(server("responses/count")).getJSONObject(0).getInt("responseCount"))
    }
}
