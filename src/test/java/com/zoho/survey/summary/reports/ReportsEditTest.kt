/*
 * Drives the report forms of survey 2001 and checks each change twice: on screen and on the stub
 * server. Each test signs in with signInToSurvey and opens a report tab with go. It then acts
 * through the shared steps in ReportSteps and reads the server's JSON through reports, names and
 * report to confirm what was stored. The stub server is started before each test and stopped after
 * it, and the data store is cleared in teardown. autumnTrend only navigates from the current
 * screen, so it needs a signed-in driver.
 */
package com.zoho.survey.summary.reports

import com.zoho.survey.AppDriver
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

/** Custom reports created, cross-tab and trend reports edited or deleted, shared reports' invitations, scheduled reports edited or deleted: survey 2001 of the sample data. */
@RunWith(RobolectricTestRunner::class)
class ReportsEditTest {
    /**
     * Started before every test because every step and helper reads or writes survey 2001 through
     * URLs under SURVEY.
     */
    @Before fun server() = StubServer.start()
    @After fun stop() {
        StubServer.stop()
        // runBlocking holds the teardown until clearDataStore returns, so the next test cannot
        // begin while it is still running.
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    /**
     * Lists one kind of report (customreports, crosstabs, trendreports, sharedreports or
     * scheduledreports) as the server holds them; the tests take the last entry as the one just
     * created.
     */
    private fun reports(kind: String) = JSONArray(URL("$SURVEY/reports/$kind").readText())
    /**
     * Names in the server's list order, used to check which reports remain after a change.
     */
    private fun names(kind: String) = reports(kind).let { l -> (0 until l.length()).map { l.getJSONObject(it).getString("name") } }
    /**
     * One report in full by its id, read for fields such as questions, rowId, columns and
     * startDate.
     */
    private fun report(kind: String, id: String) = JSONObject(URL("$SURVEY/reports/$kind/$id").readText())

    /** Creates the trend report "Autumn" (monthly, Nov 1 to Dec 5) as ReportsTrendCustomTest does; the screen then shows it. */
    private fun AppDriver.autumnTrend(): AppDriver {
        go(Destinations.TrendReport.passId(false, "2001", "Empty")).waitFor("Day wise")
        tap("Add Report").waitFor("Days from today")
        typeInto("Trend report", "Autumn")
        // The order of the row's children picks the control: month_wise's radio button comes
        // before its label, and the date-range switch follows its label.
        tapBeside("month_wise", after = false).tapBeside("Days from today", after = true)
        // Both date fields show the same placeholder, so index 0 is the start date and index 1 the
        // end date.
        typeInto("MM/dd/yyyy", "11/01/2026", 0).typeInto("MM/dd/yyyy", "12/05/2026", 1)
        // The first month's label appears only once the saved report's counts are drawn.
        return tap("Save").waitFor("11/2026")
    }

    @Test
    fun aCustomReportCreatedSumsUpTheChosenQuestion() {
        val app = signInToSurvey()
        app.go(Destinations.CustomReport.passId(false, "2001", "Empty")).waitFor("Ratings only")
        app.tap("Add Report").waitFor("Q1. How did you hear about us?")
        app.typeInto("Custom report", "Source only")
        // Tapping All and then the first question leaves that question as the only one chosen,
        // which the stored list of the single id 3001 confirms.
        app.tap("All").tap("Q1. How did you hear about us?").tap("Save")
        app.waitFor("Search engine").print("new custom report")
        // The new report sums up the first question only: Search engine 3 of 8.
        val shown = app.screen()
        // The screen list holds each option label followed by its count and share, so the entry
        // right after Search engine is its result.
        assertEquals("3  (37.50%)", shown[shown.indexOf("Search engine") + 1])
        assertFalse(shown.any { it.contains("Overall satisfaction") })
        // The new report is appended, so the last entry in the list is the one just saved.
        val created = reports("customreports").let { it.getJSONObject(it.length() - 1) }
        assertEquals("Source only", created.getString("name"))
        val questions = report("customreports", created.getString("id")).getJSONArray("questions")
        assertEquals(listOf("3001"), (0 until questions.length()).map { questions.getJSONObject(it).getString("id") })
    }

    @Test
    fun aCrossTabEditedComparesItsNewSourceQuestion() {
        val app = signInToSurvey()
        app.go(Destinations.CrossTabReport.passId(false, "2001", "Empty")).waitFor("Source by rating")
        // The edit form fills in its report after it opens; waitForReport holds until the name
        // field shows it, so the fields typed into already carry the report's values.
        app.tap("Option Icon").tap("Edit report").waitForReport("Source by rating")
        // typeInto finds the name field by its current value, so the old name has to be given.
        app.typeInto("Source by rating", "Satisfaction by feature")
        // Tapping Overall satisfaction makes it the source question, which is stored as rowId
        // 3005.
        app.tap("Overall satisfaction").tap("Save")
        app.waitFor("Satisfaction by feature").print("edited cross-tab")
        val stored = report("crosstabs", "6401")
        assertEquals("Satisfaction by feature", stored.getString("name"))
        assertEquals("3005", stored.getString("rowId"))
        // The former source question joins the compared ones.
        val columns = stored.getJSONArray("columns")
        // The ids are sorted so the check holds whatever order the server keeps the columns in.
        assertEquals(listOf("3001", "3002"), (0 until columns.length()).map { columns.getJSONObject(it).getString("id") }.sorted())
        app.eventually { assertTrue(app.screen().contains("Overall satisfaction vs How did you hear about us?")) }
    }

    @Test
    fun aCrossTabDeletedLeavesTheServerAndTheScreen() {
        val app = signInToSurvey()
        app.go(Destinations.CrossTabReport.passId(false, "2001", "Empty")).waitFor("Source by rating")
        app.tap("Option Icon").tap("Edit report").waitForReport("Source by rating")
        app.tap("Delete").waitFor("Add Report").print("cross-tab deleted")
        app.eventually { assertFalse(app.screen().contains("Source by rating")) }
        // The sample survey has a single cross-tab, so the server's list is empty after this
        // delete.
        assertEquals(0, reports("crosstabs").length())
        // The tab shows the empty state of a survey without cross-tabs, not the deleted report's counts; so does the custom tab after its only report goes.
        app.eventually { assertTrue(app.screen().contains("No responses to show")); assertFalse(app.screen().any { it.contains("How did you hear about us?") }) }
        app.go(Destinations.CustomReport.passId(false, "2001", "Empty")).waitFor("Ratings only")
        // The custom report goes through the same delete path: option menu, then edit form, then
        // Delete.
        app.tap("Option Icon").tap("Edit report").waitForReport("Ratings only").tap("Delete").waitFor("Add Report")
        app.eventually { assertTrue(app.screen().contains("No responses to show")); assertFalse(app.screen().any { it.contains("Rate each part of the service") }) }
    }

    @Test
    fun aTrendReportRenamedOnItsFormIsRenamedOnTheServer() {
        val app = signInToSurvey().autumnTrend()
        app.tap("Option Icon").tap("Edit report").waitForReport("Autumn")
        // The form is found by its current name and renamed in place.
        app.typeInto("Autumn", "Late autumn").tap("Save")
        app.waitFor("Late autumn").waitFor("11/2026").print("renamed trend")
        // The renamed report is still the last one the server lists.
        assertEquals("Late autumn", names("trendreports").last())
        val stored = reports("trendreports").let { report("trendreports", it.getJSONObject(it.length() - 1).getString("id")) }
        // The unchanged start date shows that renaming the report kept its date range.
        assertEquals("11/01/2026", stored.getString("startDate"))
    }

    @Test
    fun aTrendReportPickedFromTheTitleAndDeletedLeavesTheServerAndTheScreen() {
        val app = signInToSurvey()
        // openMonthlyTrend leaves frames paused and tied to the clock for the rest of this test.
        app.openMonthlyTrend()
        app.tap("Option Icon").tap("Edit report").waitForReport("Monthly trend")
        app.tap("Delete").waitFor("Day wise").print("trend deleted")   // Delete shows once the form holds its loaded report
        app.eventually { assertFalse(app.screen().contains("Monthly trend")) }
        // Only the four built-in trend reports remain, because the sample's Monthly trend was the
        // fifth.
        assertEquals(listOf("Day wise", "Week wise", "Month wise", "Quarter wise"), names("trendreports"))
    }

    @Test
    fun anInvitationSentFromTheSharedReportsFormReachesTheAddedEmail() {
        val app = signInToSurvey()
        app.go(Destinations.ReportList.passId(false, "2001", false)).waitFor("No shared reports yet")
        app.tap("Add Icon").waitFor("Default Report")
        app.eventually { app.tapTopBarCheck().waitFor("Please enter a name", 2) }  // the check mark answers once the form has loaded
        app.typeInto("Please enter a name", "Board view").typeInto("name@example.com", "ann@example.com")
        app.tap("Send invitation").tapTopBarCheck()   // shared without an invitation first
        app.waitFor("Add Icon").waitFor("Board view")
        // No shared reports existed before this test, so the one just created is at index 0.
        val id = reports("sharedreports").getJSONObject(0).getString("id")
        // invited is false because the invitation box was unticked before the first save.
        assertFalse(report("sharedreports", id).getBoolean("invited"))
        app.tap("Edit").waitFor("Send invitation")
        // The recipients field is found by its current value and replaced with two comma-separated
        // addresses.
        app.typeInto("ann@example.com", "ann@example.com,bob@example.com").tapTopBarCheck()   // the box is ticked again on the form
        app.waitFor("Add Icon").waitFor("Board view").print("invited")
        val stored = report("sharedreports", id)
        assertTrue(stored.getBoolean("invited"))
        // The comma-separated text comes back as a JSON array of two recipients, in the order they
        // were typed.
        assertEquals("[\"ann@example.com\",\"bob@example.com\"]", stored.getJSONArray("emailId").toString())
    }

    @Test
    fun aScheduledReportEditedKeepsItsNewNameAndRecipients() {
        val app = signInToSurvey().weeklyDigest()
        // The edit form is ready once the saved recipient shows in it.
        app.tap("Edit").waitFor("ann@example.com")
        // Both fields are found by the values saved in weeklyDigest, then replaced.
        app.typeInto("Weekly digest", "Team digest").typeInto("ann@example.com", "ann@example.com,bob@example.com")
        app.tapTopBarCheck().waitFor("Add Icon").waitFor("Team digest").print("scheduled edited")
        // The scheduled list holds only the report weeklyDigest created, so index 0 is that
        // report.
        val id = reports("scheduledreports").getJSONObject(0).getString("id")
        val stored = report("scheduledreports", id)
        assertEquals("Team digest", stored.getString("name"))
        // The recipients are stored under to as a JSON array.
        assertEquals("[\"ann@example.com\",\"bob@example.com\"]", stored.getJSONArray("to").toString())
    }

    @Test
    fun aScheduledReportDeletedLeavesTheList() {
        val app = signInToSurvey().weeklyDigest()
        // The edit form is opened first so that Delete report acts on the saved report.
        app.tap("Edit").waitFor("ann@example.com").tap("Delete report")
        app.waitFor("No scheduled reports yet").print("scheduled deleted")
        // The server's scheduled list is empty again, as it was before weeklyDigest ran.
        assertEquals(0, reports("scheduledreports").length())
    }
}
