/*
 * Drives the running survey list through a ListScreen over an AppDriver, against StubServer's
 * sample data, to check the drawer's pages, and every test signs in first. The server starts
 * before each test and stops after it, and the stored portal data is cleared. Two tests restart
 * the server on an edited copy of the sample data whose first portal has lost its first
 * department. Methods run in name order, so the z-prefixed close-account test runs after the
 * others in this class.
 */
package com.zoho.survey.surveylist

import android.database.sqlite.SQLiteDatabase
import android.widget.ListView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.authentication.isUserLoggedIn
import com.zoho.apptics.common.AppticsSettings
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.util.constants.DatabaseConstants
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The drawer's pages: help and privacy, the plan view and close account, the portal switch (sample data, Acme Research);
 * and what a search and a refresh of the departments show when the server no longer has the department. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class DrawerPagesTest {
    @Before fun server() = StubServer.start()
    // The next test starts from no stored portal, as after a fresh install.
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * driver and screen.
     */
    private val app = AppDriver()
    private val screen = ListScreen(app)

    @Test
    fun helpAndPrivacyOpenTheSitesPagesInTheWebview() {
        screen.signIn()
        screen.openDrawer(); screen.press("Help")
        // loadedUrl repeats frames until the page's single WebView has loaded something, then
        // gives the last URL Robolectric's shadow recorded for it.
        assertEquals("https://www.localtest/survey/help/android.html", loadedUrl())
        (app.current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Seeing a survey title again shows that Back closed the help page and the list is on top
        // before the next drawer press.
        screen.see("Customer Satisfaction 2026")
        screen.openDrawer(); screen.press("Privacy policy")
        assertEquals("https://www.localtest/privacy.html", loadedUrl())
    }

    @Test
    fun planViewShowsThePortalsSubscription() {
        screen.signIn()
        screen.openDrawer(); screen.openPlanView("Marketing")
        screen.see("Professional plan")
        screen.see("(Yearly)")
        screen.see("Plan renews in")
    }

    @Test
    fun portalSwitchListsThatPortalsSurveysAndCounts() {
        screen.signIn()
        // The switch is made by pressing the open department's name, then Default; press waits for
        // each label to show before it taps.
        screen.openDrawer(); screen.press("Marketing"); screen.press("Default")
        screen.see("Partner Feedback (shared)"); screen.see("Vendor Review (shared)"); screen.gone("Customer Satisfaction 2026")
        screen.openDrawer()
        screen.see("Side Projects")
        // Each count is the text just before its label in the flattened list, e.g. texts "2",
        // "Total surveys" give index of the label minus one, "2"; a missing label makes indexOf
        // return -1, and the lookup at -2 throws.
        app.eventually {
            val shown = screen.texts()
            assertEquals("2", shown[shown.indexOf("Total surveys") - 1])
            assertEquals("1", shown[shown.indexOf("Published") - 1])
        }
    }

    @Test
    fun searchInADepartmentTheServerNoLongerHasShowsTheError() {
        screen.signIn()
        // The app still holds Marketing as its current department when the server loses it.
        removeMarketing()
        screen.press("Search Icon")
        screen.enter("2026")
        // The server answers 404 "Invalid department"; the search shows its load error.
        screen.see("Could not read the response")
    }

    @Test
    fun refreshingDepartmentsTheServerNoLongerHasSelectsTheFirstLeft() {
        screen.signIn()
        removeMarketing()
        screen.openDrawer(); screen.press("Marketing"); screen.press("Refresh")
        // Marketing must leave the drawer and Human Resources, the department left after it, must
        // be shown.
        screen.gone("Marketing"); screen.see("Human Resources")
    }

    // Marketing, the department the app has open, is removed on the server.
    private fun removeMarketing() {
        // survey.root defaults to the working directory; the sample file is only read, and the
        // edit is made on the in-memory copy.
        val data = JSONObject(File(System.getProperty("survey.root", "."), "stubs/server/sample-data.json").readText())
        // org.json's remove shifts the later departments down, so the old second department
        // becomes the first.
        data.getJSONArray("portals").getJSONObject(0).getJSONArray("departments").remove(0)
        // The name comes from the survey.stub.dir property plus a suffix, and writeText replaces
        // any copy left by an earlier test.
        val file = File(System.getProperty("survey.stub.dir", "/tmp/survey-stub") + "-no-marketing.json").apply { writeText(data.toString()) }
        StubServer.start(file.path)
    }

    @Test
    fun zCloseAccountReturnsToTheTourAndClearsStoredData() {
        screen.signIn()
        // The portal list is stored beside the survey list's load: both portals, before closing.
        screen.until("the two portals not stored") { runCatching { count("portal_database", "portal_table") }.getOrNull() == 2 }
        screen.openDrawer(); screen.openPlanView("Marketing")
        screen.press("Close account"); screen.press("Yes")
        app.waitFor("Sign up")
        // Both tables are counted straight from the SQLite files the app writes, so the clear must
        // have reached disk.
        assertEquals(0, count(DatabaseConstants.SURVEY_DATABASE, "survey_listing_table"))
        assertEquals(0, count("portal_database", "portal_table"))
        // The sign-in SDK closed the account and removed its user: the next start shows the tour itself.
        assertFalse(isUserLoggedIn(RuntimeEnvironment.getApplication()))
        // assertSame checks that after the new launch no other activity was put on top: the
        // launched activity itself shows the tour.
        val next = app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign up")
        assertSame(next, app.current)
    }

    @Test
    fun analyticsShowsTheStoredTrackingChoicesAndStoresTheNewOne() {
        screen.signIn()
        // The label is read from the app's resources, so the press matches the text the drawer
        // shows.
        val analytics = RuntimeEnvironment.getApplication().getString(R.string.analytics)
        fun open(): ListView {
            screen.openDrawer(); screen.press(analytics)
            // getLatestAlertDialog is Robolectric's record of the most recently created alert
            // dialog; the wait ends once it is showing.
            screen.until("no analytics dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            return ShadowAlertDialog.getLatestAlertDialog().listView
        }
        val list = open()
        // The state before the tap sets the expected state after it, so the test works whichever
        // choice is stored when it starts.
        val before = list.isItemChecked(1)
        // The user taps "Crash tracking", then OK.
        assertEquals("Crash tracking", list.adapter.getItem(1))
        list.performItemClick(list.getChildAt(1), 1, 1)
        app.tap("OK")
        // The tracking status name contains CRASH only when crash tracking ended up on, so it must
        // be the opposite of before.
        assertEquals(!before, "CRASH" in AppticsSettings.trackingStatus.name)
        // open() builds a new dialog through the drawer, so its checked row shows the choice the
        // previous OK kept.
        assertEquals(!before, open().isItemChecked(1))
    }

    // The page's WebView sits inside the Compose view.
    private fun loadedUrl(): String? {
        // Flattens a view tree depth first, each parent before its children.
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        screen.until("no web page") { all(app.current.window.decorView).any { it is WebView && shadowOf(it).lastLoadedUrl != null } }
        // single() throws when there is no WebView or more than one, so a second web view in the
        // window fails the test.
        return shadowOf(all(app.current.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
    }

    /**
     * Opens the app's database read-only by its file path; use closes both the database and the
     * cursor, and count(*) always returns one row.
     */
    private fun count(db: String, table: String): Int = RuntimeEnvironment.getApplication().getDatabasePath(db)
        .let { SQLiteDatabase.openDatabase(it.path, null, SQLiteDatabase.OPEN_READONLY) }
        .use { d -> d.rawQuery("select count(*) from $table", null).use { it.moveToFirst(); it.getInt(0) } }
}
