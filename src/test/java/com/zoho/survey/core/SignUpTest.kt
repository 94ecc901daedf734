package com.zoho.survey.core

import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun signUpFromTheTourSignsInAndLoadsTheFirstPortal() {
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign up").tap("Sign up")
        app.waitFor("Acme Research").waitFor("Total surveys").print("after sign up")
    }
}
