/*
 * Signs in, then sends an edit-survey broadcast carrying portal, department and survey extras plus
 * an edit flag. It then reads the next activity start that Robolectric recorded on the
 * application. The test passes when that start targets SurveyBuilderActivity and carries the
 * survey's id and name.
 */
package com.zoho.survey.core

import android.content.Intent
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.activity.builder.SurveyBuilderActivity
import com.zoho.survey.core.util.constants.BroadCastAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BroadcastReceiverTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    /**
     * Returns the driver only after the list shows "Total surveys", so each test's broadcast is
     * sent while signed in.
     */
    private fun signedIn() = AppDriver().apply {
        launch(SurveyListActivity::class.java)
        waitFor("Sign in").tap("Sign in").waitFor("Total surveys")
    }

    @Test
    fun editSurveyBroadcastOpensTheBuilderWithItsExtras() {
        val app = signedIn()
        val context = RuntimeEnvironment.getApplication()
        context.sendBroadcast(
            Intent(BroadCastAction.BrEditSurvey.action).putExtra("portalId", "1101").putExtra("departmentId", "1201")
                .putExtra("surveyId", "2001").putExtra("surveyName", "Customer Satisfaction 2026").putExtra("edit", true)
        )
        // Idling lets the main looper deliver the broadcast and run its receiver before the
        // recorded start is read.
        app.idle()
        // nextStartedActivity takes the next intent from the application's start queue;
        // component!! fails the test if that intent names no component.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(SurveyBuilderActivity::class.java.name, started.component!!.className)
        assertEquals("2001", started.getStringExtra("surveyId"))
        assertEquals("Customer Satisfaction 2026", started.getStringExtra("surveyName"))
    }
}
