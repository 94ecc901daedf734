/*
 * Signs in, then hands FirebaseMsgService two messages directly. The first has text and badge 3,
 * the second only badge 0. The first must post a notification whose channel the manager knows.
 * Sending that notification's content intent must start exactly one SurveyListActivity whose
 * "from" extra is "Notifications". After the badge-only message, no notifications may remain.
 */
package com.zoho.survey.core

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.notification.FirebaseMsgService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun pushMessageShowsItsNotificationWhoseTapOpensTheSurveyList() {
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in").waitFor("Total surveys")

        // setupService builds the service through Robolectric so onMessageReceived can be called
        // without any delivery from FCM.
        Robolectric.setupService(FirebaseMsgService::class.java).onMessageReceived(
            RemoteMessage.Builder("device@fcm").addData("msg", "3 new responses").addData("badge", "3").build()
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // first throws if no posted notification has that text, which fails the test.
        val shown = shadowOf(manager).allNotifications.first {
            it.extras.getCharSequence(Notification.EXTRA_TEXT) == "3 new responses"
        }
        // Android 8 and later show a notification only on a channel the app has created.
        shadowOf(manager).allNotifications.forEach { assertNotNull(it.channelId?.let(manager::getNotificationChannel)) }
        // Tapping sends its content intent.
        val opened = app.activities.size
        // Counting activities beforehand lets drop(opened) keep only those started by this send;
        // single then fails on none or more than one.
        shown.contentIntent.send()
        // Idling lets the pending intent's activity start run before the activity list is read.
        app.idle(); app.followStarted()
        val started = app.activities.drop(opened).single()
        assertEquals(SurveyListActivity::class.java, started.javaClass)
        assertEquals("Notifications", started.intent.getStringExtra("from"))
        app.waitFor("Total surveys").print("opened from the notification")
        // A badge-only payload (badge 0, no text) clears and posts no notification.
        Robolectric.setupService(FirebaseMsgService::class.java).onMessageReceived(
            RemoteMessage.Builder("device@fcm").addData("badge", "0").build()
        )
        // The count is retried rather than read once, so the assertion holds once the
        // notifications have been cleared.
        app.eventually { assertEquals(0, shadowOf(manager).allNotifications.size) }
    }
}
