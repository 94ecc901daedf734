/*
 * Drives the survey list, its search and filters and the survey details through ListScreen against
 * StubServer's sample data. Every test signs in with its own driver; the server starts before each
 * test and stops after it, and the data store is cleared. Some tests change the server behind the
 * app, by restarting it on an edited copy of the sample data or by sending requests to its API,
 * then check what the app shows or what the server reports. Stored rows are counted by opening the
 * app's SQLite file directly.
 */
package com.zoho.survey.surveylist

import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.util.constants.DatabaseConstants
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The survey list part, from the start against the stand-in server's sample data (department Marketing). */
@RunWith(RobolectricTestRunner::class)
class SurveyListJobsTest {
    @Before fun server() = StubServer.start()
    // The data store outlives a test in this JVM: the next test starts from no stored portal, as after a fresh install.
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    private val app = AppDriver()
    private val screen = ListScreen(app)

    @Test
    fun filtersListEachStatusAndTheDrawerCountsMatch() {
        screen.signIn()
        app.eventually {
            val shown = screen.texts()
            // Each count is the text before its label; "drafts" is matched exactly in lower case,
            // as indexOf needs equality.
            assertEquals("4", shown[shown.indexOf("Total surveys") - 1])
            assertEquals("2", shown[shown.indexOf("Published") - 1])
            assertEquals("1", shown[shown.indexOf("drafts") - 1])
        }
        // Every filter is chosen with the filter icon, then the status; gone checks that a survey
        // of another status left the list.
        screen.press("Filter Icon"); screen.press("Closed")
        screen.see("Spring Event 2026"); screen.gone("Customer Satisfaction 2026")
        screen.press("Filter Icon"); screen.press("Draft")
        screen.see("Website Usability (draft)"); screen.gone("Spring Event 2026")
        screen.press("Filter Icon"); screen.press("Published")
        screen.see("Product Launch Poll"); screen.see("Customer Satisfaction 2026"); screen.gone("Website Usability (draft)")
    }

    @Test
    fun searchForAWordTwoSurveysHoldListsThoseTwo() {
        screen.signIn()
        screen.press("Search Icon")
        screen.enter("2026")
        screen.see("Spring Event 2026"); screen.see("Customer Satisfaction 2026")
        // An exact comparison, unlike see's substring match, so only whole titles count.
        assertTrue(screen.texts().none { it == "Product Launch Poll" || it == "Website Usability (draft)" })
    }

    /**
     * The h3000dp qualifier gives a 3000dp-tall screen, so more of the list's rows are laid out at
     * once for press to find.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    fun searchHitOnTheSecondPageOpensThatSurvey() {
        // Twelve drafts "Harbor 01".."Harbor 12", older than the sample's: more hits than the ten of one page.
        val root = File(System.getProperty("survey.root", "."))
        val data = JSONObject(File(root, "stubs/server/sample-data.json").readText())
        val surveys = data.getJSONArray("surveys")
        // The third survey is copied as a template; each copy is a new JSONObject parsed from its
        // text, so edits leave the template as it was.
        val draft = surveys.getJSONObject(2)
        // For i = 12 this gives id "3112" and name "Harbor 12"; %02d pads single digits, as in
        // "Harbor 01".
        for (i in 1..12) surveys.put(JSONObject(draft.toString()).put("id", "${3100 + i}").put("name", "Harbor %02d".format(i))
            .put("modifiedDate", "2025-01-01 10:00:00"))
        // createTempFile gives a new file name per run, deleted when the JVM exits.
        StubServer.start(File.createTempFile("harbor", ".json").apply { deleteOnExit(); writeText(data.toString()) }.path)
        screen.signIn()
        screen.press("Search Icon")
        screen.enter("Harbor")
        screen.press("Harbor 12")
        screen.see(string(R.string.preview)); screen.see("Harbor 12")
        // Harbor 11 gone shows that the detail replaced the list of hits.
        screen.gone("Harbor 11")
    }

    @Test
    fun closePromptIsDeclinedByNoOrATapOutsideAndShowsOnNoOtherDetail() {
        val prompt = string(R.string.close_survey_msg)
        screen.signIn()
        screen.press("Product Launch Poll")
        screen.press(string(R.string.close_survey)); screen.see(prompt)
        screen.press(string(R.string.alert_no)); screen.gone(prompt)
        screen.press(string(R.string.close_survey)); screen.see(prompt)
        // The prompt is the last dialog in Robolectric's record that is still showing.
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        val below = dialog.window!!.decorView.height + 100f            // a tap below the prompt's window
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // DOWN then UP at x 10 and 100 px below the dialog window's height, a touch outside
            // it.
            dialog.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, below, 0))
        screen.gone(prompt)
        // More returns to the list; another survey's detail must open without the prompt.
        screen.press("More"); screen.press("Customer Satisfaction 2026")
        screen.see(string(R.string.completed)); screen.see(string(R.string.close_survey))
        assertTrue(screen.texts().none { it.contains(prompt) })
        // The server still reports the first collector of survey 2002 as open, so neither No nor
        // the outside tap closed it.
        assertEquals("open", api("portals/1101/departments/1201/surveys/2002").getJSONArray("collectors").getJSONObject(0).getString("status"))
    }

    @Test
    fun sharedWithMeListsTheSharedSurveys() {
        screen.signIn()
        screen.press("Shared with me")
        screen.see("Partner Feedback (shared)"); screen.see("Vendor Review (shared)")
        screen.gone("Customer Satisfaction 2026")
    }

    @Test
    fun detailsShowTheServersCounts() {
        screen.signIn()
        screen.press("Customer Satisfaction 2026")
        screen.see("Completed")
        app.eventually {
            val shown = screen.texts()
            assertEquals("8", shown[shown.indexOf("Total responses") - 1])
            assertEquals("6", shown[shown.indexOf("Completed") - 1])
            // "14visits" is one label with no space; the joined texts become the message if the
            // check fails.
            assertTrue(shown.joinToString("|"), shown.contains("14visits") && shown.contains("Last response on"))
        }
    }

    @Test
    fun pullingADetailDownShowsWhatTheServerNowHas() {
        screen.signIn()
        screen.press("Product Launch Poll")
        screen.see("Close survey")
        // The status changes on the server only, so the detail can learn of it only by the pull.
        send("PUT", "portals/1101/departments/1201/surveys/2002/collectors/20029/status?status=closed")
        screen.pull("Total responses")
        screen.see("Open survey")
        screen.press("More"); screen.press("Website Usability (draft)")
        screen.see("Publish")
        // After this POST to the draft's collectors, the refreshed detail is expected to offer
        // Close survey.
        send("POST", "portals/1101/departments/1201/surveys/2003/collectors")
        screen.pull(string(R.string.preview))
        screen.see("Close survey")
    }

    @Test
    fun publishingADraftShowsItsLink() {
        screen.signIn()
        screen.press("Website Usability (draft)")
        screen.press("Publish")
        screen.see("https://survey.localtest/zs/")
    }

    @Test
    fun closeThenReopenFlipsTheStatusOnTheServer() {
        screen.signIn()
        screen.press("Product Launch Poll")
        screen.press("Close survey"); screen.press("Yes")
        screen.see("Open survey")
        // More goes back to the list, where the Closed filter must now include the survey just
        // closed.
        screen.press("More"); screen.press("Filter Icon"); screen.press("Closed")
        screen.see("Product Launch Poll"); screen.see("Spring Event 2026")
        screen.press("Product Launch Poll")
        screen.press("Open survey"); screen.press("Yes")
        screen.see("Close survey")
        screen.press("More"); screen.press("Filter Icon"); screen.press("Closed")
        screen.gone("Product Launch Poll")
    }

    @Test
    fun previewOpensTheSurveyInTheWebview() {
        screen.signIn()
        screen.press("Website Usability (draft)")
        screen.press("Preview")
        screen.see("Website Usability (draft)")
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        app.eventually {
            val web = all(app.current.window.decorView).filterIsInstance<WebView>().single()
            // The URL must end with survey 2003, portal 1101 and department 1201, the same ids
            // this class's API paths use.
            assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("devicenewpreview.do?surveyid=2003&portalid=1101&zsgid=1201"))
        }
    }

    @Test
    fun departmentSwitchListsThatDepartmentsSurveys() {
        screen.signIn()
        screen.openDrawer()
        screen.press("Marketing"); screen.press("Human Resources")
        screen.see("Staff Onboarding Check"); screen.gone("Customer Satisfaction 2026")
    }

    @Test
    fun logoutReturnsToTheTourAndClearsTheStoredList() {
        screen.signIn()
        // The list is stored on sign-in, so the count is above zero before logging out.
        assertTrue(storedSurveys() > 0)
        screen.press("Logout"); screen.press("Yes")
        app.waitFor("Sign up")
        assertEquals(0, storedSurveys())
    }

    private fun storedSurveys(): Int = RuntimeEnvironment.getApplication().getDatabasePath(DatabaseConstants.SURVEY_DATABASE)
        .let { SQLiteDatabase.openDatabase(it.path, null, SQLiteDatabase.OPEN_READONLY) }
        .use { db -> db.rawQuery("select count(*) from survey_listing_table", null).use { it.moveToFirst(); it.getInt(0) } }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Reads a JSON answer from the same API host send uses; getInputStream throws on an error
     * status, so readText fails the test.
     */
    private fun api(path: String) = JSONObject(java.net.URL("https://survey.localtest/api/v1/private/$path").readText())

    // A change made on the server by someone else, as from the web.
    private fun send(method: String, path: String) = (java.net.URL("https://survey.localtest/api/v1/private/$path").openConnection() as java.net.HttpURLConnection)
        .run { requestMethod = method; assertEquals(200, responseCode); disconnect() }
}
