package com.zoho.survey.summary

import com.zoho.survey.StubServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The typed answers of an open-ended question, from its summary. */
@RunWith(RobolectricTestRunner::class)
class TextResponsesTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun textQuestionListsTheTypedAnswers() {
        val report = ReportScreen().open()
        report.scrollTo("Any other comments?").press("Show responses")
        // The 5 responses that answered "Any other comments?".
        report.seen("Love the reports").seen("Works well").seen("Support was quick").print("text responses")
        report.scrollTo("Pricing is high").scrollTo("Great tool")
    }
}
