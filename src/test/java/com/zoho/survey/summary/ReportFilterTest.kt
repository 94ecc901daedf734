package com.zoho.survey.summary

import com.zoho.survey.StubServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Report filters: create one with a question condition, apply it to the summary, edit and delete it. */
@RunWith(RobolectricTestRunner::class)
class ReportFilterTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun filterOnAChoiceNarrowsTheSummaryAndCanBeEditedAndDeleted() {
        val report = ReportScreen().open()
        report.pressIcon(1).seen("Completed only").press("create filter").seen("Name")
        report.type("Name", "Friends")
        report.press("Question").press("How did you hear about us?").press("Condition").press("Equals").press("Value").press("Friend")
        report.press("Add").press("Done").seen("Completed only")
        // The server holds it: the option Friend (3102) of the question (3001).
        val id = JSONArray(report.server("reports/filters")).let { it.getJSONObject(it.length() - 1) }.getString("id")
        val created = JSONObject(report.server("reports/filters/$id"))
        val condition = created.getJSONArray("conditions").getJSONObject(0)
        assertEquals(listOf("Friends", "3001", "3102"), listOf(created.getString("name"), condition.getString("questionId"), condition.getString("optionId")))
        // Applied: the summary counts only the 3 responses that chose Friend.
        report.seen("Friends").press("Friends").seen("3  (100.00%)").print("filtered")
        // Edit: rename it; the server holds the new name.
        report.pressIcon(1).seen("Friends").pressInside("Friends").seen("Name")
        report.type("Name", "Friend referrals").press("Done").seen("Friend referrals")
        // Delete it: the list no longer has it.
        report.pressInside("Friend referrals").seen("Delete").press("Delete").gone("Friend referrals")
        assertEquals(listOf("Completed only"), JSONArray(report.server("reports/filters")).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("name") } })
    }

    @Test
    fun aConditionAddedOnTheEditFormNarrowsTheSummary() {
        val report = ReportScreen().open()
        // The sample filter "Completed only" gets a condition on the first question while it is edited.
        report.pressIcon(1).seen("Completed only").pressInside("Completed only").seen("Name")
        val equals = RuntimeEnvironment.getApplication().getString(R.string.cond_val_equals)
        report.press("Question").press("How did you hear about us?").press("Condition").press(equals).press("Value").press("Search engine")
        report.press("Add").press("Done").seen("create filter")
        val conditions = JSONObject(report.server("reports/filters/6001")).getJSONArray("conditions")
        assertEquals("3101", (0 until conditions.length()).map { conditions.getJSONObject(it) }.single { it.optString("questionId") == "3001" }.getString("optionId"))
        // Applied: of the 6 completed responses only 5001 came from a search engine.
        report.press("Completed only").seen("1  (100.00%)")
        assertEquals("1  (100.00%)", report.texts().let { it[it.indexOf("Search engine") + 1] })
    }
}
