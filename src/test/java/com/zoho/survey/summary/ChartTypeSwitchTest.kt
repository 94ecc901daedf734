package com.zoho.survey.summary

import com.zoho.survey.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** The chart type switch of a question in the summary report. */
@RunWith(RobolectricTestRunner::class)
class ChartTypeSwitchTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun switchedChartTypeIsKeptByTheServer() {
        val report = ReportScreen()
        // the question's stats are off and its table on before the report opens
        (URL("${report.survey}/reports/customreports/6101/questions/3001/representation").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"; doOutput = true
            outputStream.use { it.write("""{"stats":{"enabled":false},"table":{"enabled":true}}""".toByteArray()) }
            inputStream.use { it.readBytes() }
        }
        report.open()
        report.press("bar_chart").seen("Pie chart").press("Pie chart").seen("pie_chart")
        // The report's representation of the question, as the server now holds it: the new chart, stats and table as they were.
        report.app.eventually {
            val first = report.summary().getJSONArray("pages").getJSONObject(0).getJSONArray("questions").getJSONObject(0)
            assertEquals("3001", first.getString("id"))
            val representation = first.getJSONObject("representation")
            assertEquals("pie_chart", representation.getJSONObject("graph").getString("type"))
            assertFalse(representation.getJSONObject("stats").getBoolean("enabled"))
            assertTrue(representation.getJSONObject("table").getBoolean("enabled"))
        }
    }
}
