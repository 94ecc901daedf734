package com.zoho.survey

import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start chain: launcher -> tour -> sign in -> portals -> survey list (also what tools/start.sh prints). */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun signInLoadsPortalsAndListsSurveysOfTheFirstDepartment() {
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").print("start")
        app.tap("Sign in")
        app.waitFor("Customer Satisfaction 2026").print("after sign in")
    }
}
