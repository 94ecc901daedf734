package com.zoho.survey.summary.reports

import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.summary.ReportScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The cells of the sample cross-tab of survey 2001 ("Source by rating": How did you hear about us? against Which features do you use?). */
@RunWith(RobolectricTestRunner::class)
class CrossTabCellsTest {
    @Before fun server() = StubServer.start()
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    /** The six texts after [row]: each feature and its count among the respondents who gave that answer. */
    private fun List<String>.cells(row: String) = subList(indexOf(row) + 1, indexOf(row) + 7)

    @Test
    fun aCrossTabOfTwoChoiceQuestionsShowsTheCellCounts() {
        val screen = ReportScreen(AppDriver()).open()
        screen.press("Cross-tab").seen("Search engine")
        screen.print("cross-tab cells")
        val shown = screen.texts()
        // Search engine: 5001, 5003, 5007, of whom 5001 and 5007 name features: Reports both, Builder 5001, Sharing none.
        assertEquals(listOf("Reports", "2  (100.00%)", "Builder", "1  (50.00%)", "Sharing", "0  (0.00%)"), shown.cells("Search engine"))
        // Friend: 5002, 5005, 5008: Reports all three, Builder 5008, Sharing 5005 and 5008.
        assertEquals(listOf("Reports", "3  (100.00%)", "Builder", "1  (33.33%)", "Sharing", "2  (66.67%)"), shown.cells("Friend"))
    }

    @Test
    fun aFilterAppliedOnTheCrossTabNarrowsItsCells() {
        val screen = ReportScreen(AppDriver()).open()
        screen.press("Cross-tab").seen("Search engine")
        screen.press("Filter Icon").seen("Completed only").press("Completed only")
        // "Completed only": of the search-engine respondents only 5001 (Reports, Builder) completed; 5003 and 5007 are partial.
        screen.app.eventually {
            assertEquals(listOf("Reports", "1  (100.00%)", "Builder", "1  (100.00%)", "Sharing", "0  (0.00%)"), screen.texts().cells("Search engine"))
        }
        screen.print("filtered cross-tab cells")
    }

    @Test
    fun aTrendReportShowsAQuestionsCountsForEachMonth() {
        val screen = ReportScreen(AppDriver()).open()
        screen.press("Trend").seen("Day wise")
        screen.press("Day wise").press("Month wise").seen("12/2026")
        screen.print("month wise trend")
        val shown = screen.texts().let { it.drop(it.indexOfFirst { t -> t.endsWith("How did you hear about us?") }) }
        // November: 5001, 5002, 5003, 5004 (Search engine twice, Friend, Advertisement); December: 5005 to 5008.
        assertEquals(listOf("11/2026", "4  (50.00%)", "Search engine", "2  (50.00%)", "Friend", "1  (25.00%)",
            "Advertisement", "1  (25.00%)", "Other", "0  (0.00%)", "12/2026", "4  (50.00%)", "Search engine", "1  (25.00%)",
            "Friend", "2  (50.00%)"), shown.drop(shown.indexOf("11/2026")).take(16))
    }
}
