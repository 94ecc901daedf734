package com.zoho.survey.legacy

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.activity.login.TourActivity
import com.zoho.survey.activity.report.ReportsActivity
import com.zoho.survey.activity.report.create.CreateCrossTabReportActivity
import com.zoho.survey.activity.report.create.CreateCustomizeReportActivity
import com.zoho.survey.activity.report.create.CreateTrendReportActivity
import com.zoho.survey.activity.ui.ImageViewer
import com.zoho.survey.activity.ui.SplashActivity
import com.zoho.survey.common.view.view.CustomImageView
import java.io.File
import java.util.Base64
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowDialog

/** The older View screens, opened with the extras their callers send, showing what they load from the server. */
@RunWith(RobolectricTestRunner::class)
class LegacyScreensTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    private val app = AppDriver()
    private val survey = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001/"

    private fun signIn() {
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        app.waitFor("Total surveys")
    }

    /** The extras ReportsActivity and the survey screens send, for survey 2001 of portal 1101 / department 1201. */
    private fun surveyIntent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("surveyId", "2001").putExtra("portalId", "1101").putExtra("departmentId", "1201")
        .putExtra("isShared", false).putExtra("surveyName", "Customer Satisfaction 2026")

    private fun openReports(): ReportsActivity {
        signIn()
        val reports = app.launch(ReportsActivity::class.java, surveyIntent(ReportsActivity::class.java))
        app.waitFor("Which features do you use?")
        return reports
    }

    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun tapContaining(text: String) {
        var v: View = views(app.current.window.decorView).first { it is TextView && it.isShown && it.text.contains(text) }
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        app.idle(); app.followStarted()
    }

    /** Hands the result the current activity finished with back to the one that started it. */
    private fun returnResult(to: Activity) {
        val from = app.activities.last()
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        app.idle()
    }

    /** Calls the stand-in server directly (curl: the JDK's TLS clashes with the sandbox's Conscrypt). */
    private fun call(method: String, path: String, vararg args: String): String {
        val p = ProcessBuilder(listOf("curl", "-sk", "--resolve", "survey.localtest:443:" + System.getProperty("survey.stub.bind", "127.0.0.1"), "-X", method, survey + path) + args).start()
        return p.inputStream.bufferedReader().readText().also { p.waitFor() }
    }

    @Test
    fun reportsShowTheSummaryAndListTheFilters() {
        val reports = openReports()
        app.print("reports")
        shadowOf(reports).clickMenuItem(R.id.action_filter)
        app.followStarted()
        app.waitFor("Completed only").print("filters")
        // the edit icon of the survey's own filter opens it for editing, loaded from the server
        val row = views(app.current.window.decorView).first { it.id == R.id.filter_item_layout &&
            views(it).any { v -> v is TextView && v.text.toString() == "Completed only" } }
        row.findViewById<View>(R.id.filter_edit_icon).performClick()
        app.idle(); app.followStarted()
        app.waitFor("Completed only").print("edit filter")
        app.current.finish(); app.current.finish()
        reports.viewFilterIntent("6001") // the filter popup's "view" item
        app.followStarted()
        app.waitFor("Completed " + reports.getString(R.string.responses_text)).print("view filter")
    }

    @Test
    fun showResponsesListsTheCommentsOfAQuestion() {
        val reports = openReports()
        reports.window.decorView.findViewWithTag<RecyclerView>("recyclerView_0").scrollToPosition(3)
        app.idle()
        app.print("summary")
        // the comments question (3004) has 5 answers: its "show 5 responses" link
        tapContaining(app.current.getString(R.string.show) + " 5 ")
        app.waitFor("Love the reports").print("filling responses") // the newest comment first
        app.current.findViewById<RecyclerView>(R.id.recycler_view_filling).scrollToPosition(3)
        app.idle()
        app.waitFor("Pricing is high")
    }

    @Test
    fun individualResponsesPickARespondent() {
        val reports = openReports()
        reports.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.select()
        app.idle(2000)
        app.print("individual")
        tapContaining(app.current.getString(R.string.response_text) + " 8")
        app.waitFor("10.0.0.11").print("select respondent")
    }

    @Test
    fun sharedAndScheduledReportListsShowTheSurveysReports() {
        call("POST", "reports/sharedreports", "-d", """{"name":"Board view"}""")
        call("POST", "reports/scheduledreports", "-d", """{"name":"Weekly digest"}""")
        val reports = openReports()
        reports.viewSharedReportList() // the report settings popup's "shared reports" item
        app.followStarted()
        val list = app.current
        app.waitFor("Board view").print("shared reports")
        tapContaining("Board view")
        app.waitFor("/sr/").print("share link")
        app.current.finish()
        list.findViewById<View>(R.id.filter_edit_icon).performClick()
        app.idle(); app.followStarted()
        app.waitFor("Board view").print("edit shared report")
        app.current.finish(); list.finish()
        reports.viewScheduledReportList()
        app.followStarted()
        app.waitFor("Weekly digest").print("scheduled reports")
    }

    @Test
    fun deleteResponsesOfAFilter() {
        val reports = openReports()
        reports.deleteResponses()
        app.followStarted()
        val delete = app.current
        app.print("delete")
        tapContaining(app.current.getString(R.string.delete_all_response_title))
        app.print("select filter")
        tapContaining("Completed only")
        returnResult(delete)
        app.print("delete with filter")
        views(delete.window.decorView).last { it is Button }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle(2000)
        val left = JSONArray(call("GET", "responses"))
        assertEquals(2, left.length())
        assertEquals(true, delete.isFinishing)
    }

    @Test
    fun createReportScreensOpenTheReportToEdit() {
        openReports() // keeps the survey's questions (SurveyConstants) that these screens read
        for ((cls, id, name) in listOf(Triple(CreateCustomizeReportActivity::class.java, "6102", "Ratings only"),
            Triple(CreateTrendReportActivity::class.java, "6301", "Monthly trend"),
            Triple(CreateCrossTabReportActivity::class.java, "6401", "Source by rating"))) {
            app.launch(cls, surveyIntent(cls).putExtra("mode", "edit").putExtra("reportId", id).putExtra("crossTabs", "[]"))
            app.waitFor(name).print(cls.simpleName)
        }
    }

    @Test
    fun imageViewerShowsAnImageAnswer() {
        signIn()
        // a file answer: an image stored on the server, as FillingResponsesAdapter hands it to the viewer
        val png = File.createTempFile("receipt", ".png").apply { writeBytes(Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")) }
        val url = JSONObject(call("POST", "../../images", "-F", "file=@$png;type=image/png;filename=receipt.png")).getString("imageurl")
        val answer = JSONObject().put("response", JSONObject().put("url", url).put("name", "receipt.png"))
        val viewer = app.launch(ImageViewer::class.java, Intent(RuntimeEnvironment.getApplication(), ImageViewer::class.java)
            .putStringArrayListExtra("answersList", arrayListOf(answer.toString())))
        app.waitFor("1/1")
        app.idle(3000)
        app.print("image viewer")
        // the page shows the server's bitmap (Glide-decoded), not the placeholder or failure image resources
        val image = views(viewer.window.decorView).filterIsInstance<CustomImageView>().single().drawable
        assertTrue(image is BitmapDrawable && shadowOf(image).createdFromResId == -1)
    }

    @Test
    fun tourSignInOpensTheSurveyList() {
        app.launch(TourActivity::class.java)
        app.tap("Sign in")
        app.waitFor("Total surveys").print("after tour sign in")
    }

    @Test
    fun splashForwardsToTheLauncher() {
        app.launch(SplashActivity::class.java)
        app.idle(3500)
        app.followStarted()
        assertEquals(SurveyListActivity::class.java, app.current.javaClass)
    }
}
