package com.zoho.survey.summary.reports

import com.zoho.survey.StubServer
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.summary.R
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

/** Report screens reached through the navigator routes the report bottom bar and options use; survey 2001 of the sample data. */
@RunWith(RobolectricTestRunner::class)
class ReportsJobsTest {
    @Before fun server() = StubServer.start()
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    /** The number of stored responses of survey 2001, as the server counts them. */
    private fun serverResponseCount(): Int =
        JSONArray(URL("$SURVEY/responses/count").readText())
            .getJSONObject(0).getInt("responseCount")

    @Test
    fun deletingByAFilterRemovesOnlyTheMatchingResponses() {
        val app = signInToSurvey(report = false)
        assertEquals(8, serverResponseCount())
        // The report's applied filter ("Completed only", 6001) comes with the route, as from the report options.
        app.go(Destinations.DeleteResponses.passId(false, "2001", "6001"))
        app.tap("Delete filtered responses").print("delete by filter")
        app.tap("Delete Icon").tap("Yes")
        // The 6 completed responses are gone; the 2 partial ones stay.
        app.eventually { assertEquals(2, serverResponseCount()) }
        val left = JSONArray(URL("$SURVEY/responses?range=0").readText())
        assertEquals(listOf("partial", "partial"), (0 until left.length()).map { left.getJSONObject(it).getString("status") })
    }

    @Test
    fun theFilterOfTheRouteIsNamedOnTheDeleteScreen() {
        val app = signInToSurvey(report = false)
        app.go(Destinations.DeleteResponses.passId(false, "2001", "6001"))
        // The filter picker names the routed filter ("Completed only", 6001) as read from the filter list.
        app.tap("Delete filtered responses").waitFor("Completed only")
    }

    @Test
    fun tappingTheChosenDeleteAllOptionKeepsItAndDeletesAll() {
        val app = signInToSurvey(report = false)
        app.go(Destinations.DeleteResponses.passId(false, "2001", "Empty"))
        fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)
        // "Delete all" is chosen at first; tapping it again keeps it, with its clear-visits choice.
        app.tap(str(R.string.delete_all_response_title)).waitFor(str(R.string.clear_survey_vists))
        app.tap("Delete Icon").tap(str(R.string.general_delete_alert_yes_button))
        val end = System.currentTimeMillis() + 20_000
        while (serverResponseCount() != 0 && System.currentTimeMillis() < end) app.idle(200)
        assertEquals(0, serverResponseCount())
    }

    @Test
    fun aSharedReportCreatedFromTheFormIsListed() {
        signInToSurvey(report = false).shareReport("Board view").print("shared reports")  // back on the list
        val listed = JSONArray(URL("$SURVEY/reports/sharedreports").readText())
        assertEquals("Board view", listed.getJSONObject(0).getString("name"))
    }

    @Test
    fun theSavedCrossTabShowsTheCountsOfTheStoredResponses() {
        val app = signInToSurvey(report = false)
        app.go(Destinations.CrossTabReport.passId(false, "2001", "Empty")).waitFor("Answered: 7").print("cross-tab")
        // "Which features do you use?" against "How did you hear about us?": 7 of the 8 responses answer both.
        app.eventually {
            val shown = app.screen()
            assertEquals("Skipped: 1", shown[shown.indexOf("Answered: 7") + 1])
            assertEquals(listOf("Reports", "5  (71.43%)", "Builder", "4  (57.14%)", "Sharing", "3  (42.86%)"),
                shown.subList(shown.indexOf("Reports"), shown.indexOf("Reports") + 6))
        }
    }
}
