/*
 * Creates, edits and deletes trend, custom and cross-tab reports of survey 2001 through their
 * forms, and checks that invalid forms are refused. Each test signs in, opens a report tab with go
 * and fills the form through the shared steps. It then compares the screen with the reports stored
 * on the stub server, read through reports and report. The refusal tests wait for the form's error
 * message and then count the server's reports to show that nothing new was stored.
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Trend, custom and cross-tab reports of survey 2001 of the sample data: created, edited and deleted on the new report screen. */
@RunWith(RobolectricTestRunner::class)
class ReportsTrendCustomTest {
    @Before fun server() = StubServer.start()
    @After fun stop() {
        StubServer.stop()
        // runBlocking keeps teardown waiting until clearDataStore has finished.
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    /**
     * Lists one kind of report as the server holds them, in the server's order.
     */
    private fun reports(kind: String) = JSONArray(URL("$SURVEY/reports/$kind").readText())
    /**
     * Reads one stored report by id, for its questions, rowId or columnId.
     */
    private fun report(kind: String, id: String) = JSONObject(URL("$SURVEY/reports/$kind/$id").readText())

    @Test
    fun aTrendReportCreatedShowsTheResponsesOfEachMonth() {
        val app = signInToSurvey()
        app.go(Destinations.TrendReport.passId(false, "2001", "Empty")).waitFor("Day wise")
        app.tap("Add Report").waitFor("Days from today")
        app.typeInto("Trend report", "Autumn")
        app.tapBeside("month_wise", after = false).tapBeside("Days from today", after = true)  // monthly, over a date range
        // Both date fields share the same placeholder, so index 0 is the start date and index 1
        // the end date.
        app.typeInto("MM/dd/yyyy", "11/01/2026", 0).typeInto("MM/dd/yyyy", "12/05/2026", 1)
        // Responses appears once the saved report is drawn.
        app.tap("Save").waitFor("Responses").print("trend")
        // Of the responses from Nov 1 to Dec 5: four in November, two in December.
        app.eventually {
            val shown = app.screen()
            // The four entries from the first month's label are label, count, label, count. With
            // six responses in the range, 4 / 6 = 66.67% and 2 / 6 = 33.33%.
            assertEquals(listOf("11/2026", "4  (66.67%)", "12/2026", "2  (33.33%)"),
                shown.subList(shown.indexOf("11/2026"), shown.indexOf("11/2026") + 4))
        }
        // The new trend report is the last one the server lists.
        assertEquals("Autumn", reports("trendreports").let { it.getJSONObject(it.length() - 1).getString("name") })
    }

    @Test
    fun theTrendEditFormListsTheQuestionsOnceItCanBeSaved() {
        val app = signInToSurvey()
        app.openMonthlyTrend()
        // Save is offered only once the form is loaded; by then it lists the survey's questions, as the create form does.
        app.tap("Option Icon").tap("Edit report").waitFor("Save").print("trend edit form")
        // Two questions are checked by their numbered labels; containsAll ignores their order on
        // screen.
        assertTrue(app.screen().containsAll(listOf("Q1. How did you hear about us?", "Q9. Sign to confirm")))
    }

    @Test
    fun aCustomReportEditedShowsTheAddedQuestion() {
        val app = signInToSurvey()
        app.go(Destinations.CustomReport.passId(false, "2001", "Empty")).waitFor("Ratings only")
        // Before the edit, the report does not sum up the first question, so its option is absent
        // from the screen.
        assertFalse(app.screen().contains("Search engine"))
        app.tap("Option Icon").tap("Edit report").waitForReport("Ratings only")
        // Tapping the first question adds it to the questions the report already has.
        app.tap("Q1. How did you hear about us?").tap("Save")
        app.waitFor("Search engine").print("edited custom report")
        // The report now also sums up the first question: Search engine 3 of 8.
        val shown = app.screen()
        assertEquals("3  (37.50%)", shown[shown.indexOf("Search engine") + 1])
        val questions = report("customreports", "6102").getJSONArray("questions")
        // The stored ids are compared in order, with the added 3001 first.
        assertEquals(listOf("3001", "3003", "3005"), (0 until questions.length()).map { questions.getJSONObject(it).getString("id") })
    }

    @Test
    fun aCustomReportDeletedLeavesTheServerAndTheScreen() {
        val app = signInToSurvey()
        app.go(Destinations.CustomReport.passId(false, "2001", "Empty")).waitFor("Ratings only")
        app.tap("Option Icon").tap("Edit report").waitForReport("Ratings only")
        app.tap("Delete").waitFor("Custom report").print("custom report deleted")
        app.eventually { assertFalse(app.screen().contains("Ratings only")) }
        // Only Default Report is left among the server's custom reports.
        assertEquals(listOf("Default Report"), reports("customreports").let { l -> (0 until l.length()).map { l.getJSONObject(it).getString("name") } })
    }

    @Test
    fun aCrossTabCreatedComparesTheChosenQuestions() {
        val app = signInToSurvey()
        app.go(Destinations.CrossTabReport.passId(false, "2001", "Empty")).waitFor("Source by rating")
        app.tap("Add Report").waitFor("Q1. How did you hear about us?")
        app.typeInto("Cross-tab report", "Source by feature")
        app.tap("All").tap("Q1. How did you hear about us?")   // compare only the first question ...
        app.tap("Which features do you use?")                  // ... across the answers to the second
        app.tap("Save").waitFor("Source by feature").waitFor("Search engine").print("new cross-tab")
        // Index 1 is used because the sample's cross-tab stays at index 0.
        val created = reports("crosstabs").getJSONObject(1)
        assertEquals("Source by feature", created.getString("name"))
        val stored = report("crosstabs", created.getString("id"))
        // The second question tapped becomes the source row (3002), and the first question is the
        // compared column (3001).
        assertEquals("3002", stored.getString("rowId"))
        assertEquals("3001", stored.getString("columnId"))
        app.eventually { assertTrue(app.screen().contains("CT1. Which features do you use? vs How did you hear about us?")) }
    }

    @Test
    fun aTrendRangeEndingBeforeItStartsIsRefused() {
        val app = signInToSurvey()
        app.go(Destinations.TrendReport.passId(false, "2001", "Empty")).waitFor("Day wise")
        app.tap("Add Report").waitFor("Days from today")
        // Only the date range is set, and the end date typed is earlier than the start date.
        app.typeInto("Trend report", "Backwards").tapBeside("Days from today", after = true)
        app.typeInto("MM/dd/yyyy", "12/05/2026", 0).typeInto("MM/dd/yyyy", "11/01/2026", 1)
        app.tap("Save").waitFor("Invalid date range")
        assertEquals(5, reports("trendreports").length())  // the four built-in ones and the sample's
    }

    @Test
    fun aCrossTabWithoutItsSourceQuestionIsRefused() {
        val app = signInToSurvey()
        app.go(Destinations.CrossTabReport.passId(false, "2001", "Empty")).waitFor("Source by rating")
        app.tap("Add Report").waitFor("Q1. How did you hear about us?")
        app.typeInto("Cross-tab report", "No source")
        // No source question is picked before Save, so the form shows its message instead of
        // saving.
        app.tap("Save").waitFor("Select cross-tab source question")
        // The server still holds only the sample's cross-tab.
        assertEquals(1, reports("crosstabs").length())
    }
}
