/*
 * Drives the summary report's Customize chart dialog through ReportScreen: it picks the donut
 * chart, flips the Data table toggle and saves. It then reads the summary back from the stub
 * server, which is started and stopped around each test, and checks the first question's stored
 * representation.
 */
package com.zoho.survey.summary

import com.zoho.survey.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Customize chart of a summary question: the settings saved are the ones the server then holds. */
@RunWith(RobolectricTestRunner::class)
class CustomizeChartTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun customizedChartIsKeptByTheServer() {
        val report = ReportScreen().open()
        report.press("Customize chart").seen("Data table").print("customize chart")
        report.press("Donut chart").toggle("Data table").press("Save")
        report.seen("donut_chart").print("summary after customize")
        // The summary is fetched from the server rather than read off the screen, so these checks
        // cover what was actually saved.
        val rep = report.summary().getJSONArray("pages").getJSONObject(0).getJSONArray("questions").getJSONObject(0)
            .getJSONObject("representation")
        assertEquals("donut_chart", rep.getJSONObject("graph").getString("type"))
        assertEquals(false, rep.getJSONObject("table").getBoolean("enabled"))
    }
}
