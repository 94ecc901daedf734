package com.zoho.survey.summary

import com.zoho.survey.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chart type switch of a question in the summary report. */
@RunWith(RobolectricTestRunner::class)
class ChartTypeSwitchTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun switchedChartTypeIsKeptByTheServer() {
        val report = ReportScreen().open()
        report.press("bar_chart").seen("Pie chart").press("Pie chart").seen("pie_chart")
        // The report's representation of the question, as the server now holds it.
        val first = report.summary().getJSONArray("pages").getJSONObject(0).getJSONArray("questions").getJSONObject(0)
        assertEquals("3001", first.getString("id"))
        assertEquals("pie_chart", first.getJSONObject("representation").getJSONObject("graph").getString("type"))
    }
}
