package com.zoho.survey.summary

import com.zoho.survey.StubServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the filter form refuses: a condition without a value, a filter without a name. */
@RunWith(RobolectricTestRunner::class)
class ReportFilterRulesTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun aConditionWithoutValueAndAFilterWithoutNameAreNotSaved() {
        val report = ReportScreen().open()
        report.pressIcon(1).seen("Completed only").press("create filter").seen("Name")
        report.press("Question").press("How did you hear about us?").press("Condition").press("Equals").press("Add")
        report.seen("Please enter a value to compare with")
        // Done with no name: nothing is sent and the form stays open.
        report.press("Done").app.idle(1500)
        report.seen("Name")
        assertEquals(1, JSONArray(report.server("reports/filters")).length())
    }
}
