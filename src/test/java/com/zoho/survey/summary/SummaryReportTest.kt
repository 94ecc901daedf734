package com.zoho.survey.summary

import com.zoho.survey.StubServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reports of a survey: the summary per question, computed by the server from the stored responses. */
@RunWith(RobolectricTestRunner::class)
class SummaryReportTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun summaryShowsCountsPerChoiceFromResponses() {
        // 8 responses: Search engine 3, Friend 3, Advertisement 1, Other 1.
        ReportScreen().open().seen("3  (37.50%)").seen("1  (12.50%)").print("summary")
    }
}
