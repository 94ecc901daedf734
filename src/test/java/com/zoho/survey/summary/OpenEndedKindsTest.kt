package com.zoho.survey.summary

import com.zoho.survey.StubServer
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

/** The open answers of the other kinds of question, from their summary; and a filter on a collector. */
@RunWith(RobolectricTestRunner::class)
class OpenEndedKindsTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    private fun responsesOf(question: String, button: String = "Show responses") =
        ReportScreen().open().apply { scrollTo(question, more = 1).pressAfter(question, button) }

    @Test
    fun otherAnswersOfAChoiceQuestionListTheTypedText() {
        // 5005 and 5008 chose "other" for 3007 and typed these.
        responsesOf("Preferred contact channel", "Other option").seen("Slack").seen("Carrier pigeon").print("other answers")
    }

    @Test
    fun contactDetailsListEachRespondentsFirstField() {
        // 5008 and 5004 (newest first) gave their contact details; the list shows the field asked for, the name.
        val report = responsesOf("Your contact details").seen("1. Raj Patel").seen("2. Ann Lee")
        report.print("contact details")
        assertFalse(report.texts().any { it.contains("@example.com") })
    }

    @Test
    fun signaturesListTheSignedImage() {
        responsesOf("Sign to confirm").seen("1. sign-5005.png").print("signatures")
    }

    @Test
    fun heatMapListsEachRespondentsClicks() {
        // 5008 and 5004 clicked the image: one entry each.
        val report = responsesOf("Click where you look first").seen("2.")
        assertFalse(report.texts().contains("3."))
        // The first one's image, enlarged, shows its click (row 1) placed from the X and Y answers.
        report.pressIcon(0).seen("1")
        report.print("heat map")
        assertTrue(report.texts().contains("1"))
    }

    @Test
    fun filterOnACollectorNarrowsTheSummaryToItsResponses() {
        val report = ReportScreen().open()
        report.pressIcon(1).seen("Completed only").press("create filter").seen("Name")
        report.type("Name", "By email").press("Email invitation").press("Done").seen("By email")
        val id = JSONArray(report.server("reports/filters")).let { it.getJSONObject(it.length() - 1) }.getString("id")
        val condition = JSONObject(report.server("reports/filters/$id")).getJSONArray("conditions").getJSONObject(0)
        assertEquals(listOf("collector_condition", "4002"), listOf(condition.getString("type"), condition.getString("collectorId")))
        // Applied: only the 2 responses through the email collector (5004 Advertisement, 5007 Search engine).
        report.press("By email").seen("1  (50.00%)").seen("0  (0.00%)").print("collector filter")
    }
}
