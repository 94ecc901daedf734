package com.zoho.survey.core

import com.zoho.survey.StubServer
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.summary.reports.SURVEY
import com.zoho.survey.summary.reports.go
import com.zoho.survey.summary.reports.signInToSurvey
import com.zoho.survey.summary.reports.typeInto
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A call the server refuses, from the app's start: the app's error handling shows it and nothing is stored. */
@RunWith(RobolectricTestRunner::class)
class ServerErrorTest {
    @Before fun server() = StubServer.start()
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    @Test
    fun aTrendReportNamedLikeAnExistingOneIsRefused() {
        val app = signInToSurvey()
        app.go(Destinations.TrendReport.passId(false, "2001", "Empty")).waitFor("Day wise")
        app.tap("Add Report").waitFor("Days from today")
        // The name passes the app's own check; the server refuses it (a report of that name exists) with a 400.
        app.typeInto("Trend report", "Day wise").tap("Save").waitFor("Couldn't load data").print("refused")
        assertEquals(5, JSONArray(URL("$SURVEY/reports/trendreports").readText()).length())
    }
}
