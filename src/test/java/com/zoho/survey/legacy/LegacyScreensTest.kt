/*
 * Drives the older View screens under Robolectric against a local server: each test signs in
 * through the survey list, launches a screen with the intent extras its caller would send, waits
 * for text the screen loaded, then taps through and checks both the views and what the server
 * stored. All helpers share one AppDriver for launching, waiting, idling and following started
 * activities. call() reads and writes server state over curl, so tests seed data before a screen
 * opens and verify saves after it finishes. The report forms read the survey's questions that
 * openReports leaves in SurveyConstants, so those tests open the reports screen first.
 */
package com.zoho.survey.legacy

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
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
import com.zoho.survey.activity.survey.CreateSurveyActivity
import com.zoho.survey.activity.ui.ImageViewer
import com.zoho.survey.activity.ui.SplashActivity
import com.zoho.survey.activity.ui.ThemeChangeActivity
import com.zoho.survey.common.view.view.CustomImageView
import com.zoho.survey.core.util.constants.SurveyConstants
import com.zoho.survey.data.preferences.PrefStore
import com.zoho.survey.fragment.report.IndividualResponseFragment
import com.zoho.survey.util.common.SpannableUtils
import java.io.File
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    /**
     * Each test runs between StubServer.start and StubServer.stop, so every screen it opens finds
     * a running server.
     */
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    /**
     * JUnit makes a new instance per test, so each test gets its own driver and list of tracked
     * activities.
     */
    private val app = AppDriver()
    /**
     * call() appends relative paths to this base, and curl resolves dot segments by default:
     * "../2002" reaches .../surveys/2002 and ".." the department's surveys collection.
     */
    private val survey = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001/"

    /**
     * Ends only once the survey list shows "Total surveys", so later launches run signed in.
     */
    private fun signIn() {
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        app.waitFor("Total surveys")
    }

    /** The extras ReportsActivity and the survey screens send, for survey 2001 of portal 1101 / department 1201. */
    private fun surveyIntent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("surveyId", "2001").putExtra("portalId", "1101").putExtra("departmentId", "1201")
        .putExtra("isShared", false).putExtra("surveyName", "Customer Satisfaction 2026")

    /**
     * Waiting for a summary question's title means the survey's questions have loaded before a
     * test touches tabs, menus or create items.
     */
    private fun openReports(): ReportsActivity {
        signIn()
        val reports = app.launch(ReportsActivity::class.java, surveyIntent(ReportsActivity::class.java))
        app.waitFor("Which features do you use?")
        return reports
    }

    /**
     * Depth-first, parents before children; a view that is not a ViewGroup yields a one-element
     * list.
     */
    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /**
     * The click listener often sits on a row container, not its label, so after finding the first
     * shown TextView containing the text, the loop climbs to the nearest clickable ancestor. If
     * none is clickable, it stops at the top view and clicks that. If no TextView matches, first()
     * throws.
     */
    private fun tapContaining(text: String) {
        var v: View = views(app.current.window.decorView).first { it is TextView && it.isShown && it.text.contains(text) }
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        // Idling runs the click's work; followStarted makes app.current the activity the click
        // started, if any.
        app.idle(); app.followStarted()
    }

    /** Waits until [ok] holds. */
    private fun until(what: String, ok: () -> Boolean) {
        // Polls every 200 ms of app idle time for up to 20 seconds; once the deadline passes with
        // ok still false, check throws with the message what.
        val end = System.currentTimeMillis() + 20_000
        while (!ok()) { check(System.currentTimeMillis() < end) { what }; app.idle(200) }
    }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Accepts elements that are either objects with an "id" or plain strings: optJSONObject is
     * null for a string element, so the fallback reads it as a string. For example,
     * [{"id":"3001"},"3005"] gives ["3001","3005"].
     */
    private fun ids(a: JSONArray) = (0 until a.length()).map { a.optJSONObject(it)?.getString("id") ?: a.getString(it) }

    /** The report of [kind] the server holds last: its stored form. */
    private fun lastReport(kind: String) = JSONArray(call("GET", "reports/$kind")).let { l ->
        JSONObject(call("GET", "reports/$kind/" + l.getJSONObject(l.length() - 1).getString("id"))) }

    /** Hands the result the current activity finished with back to the one that started it. */
    private fun returnResult(to: Activity) {
        // The last tracked activity is taken as the one that finished. It must still be last in
        // app.activities when this runs.
        val from = app.activities.last()
        // receiveResult delivers the finished activity's result code and intent to to's
        // onActivityResult; idle then lets that handler's work run.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        app.idle()
    }

    /** Calls the stand-in server directly (curl: the JDK's TLS clashes with the sandbox's Conscrypt). */
    private fun call(method: String, path: String, vararg args: String): String {
        val p = ProcessBuilder(listOf("curl", "-sk", "--resolve", "survey.localtest:443:" + System.getProperty("survey.stub.bind", "127.0.0.1"), "-X", method, survey + path) + args).start()
        // stdout is read fully before waitFor, so a large body cannot fill the pipe and block
        // curl. The exit code is ignored; a failed request gives text that the callers' JSON
        // parsing throws on.
        return p.inputStream.bufferedReader().readText().also { p.waitFor() }
    }

    @Test
    fun reportsShowTheSummaryAndListTheFilters() {
        val reports = openReports()
        app.print("reports")
        // clickMenuItem dispatches the filter item straight to the activity, without opening the
        // toolbar overflow.
        shadowOf(reports).clickMenuItem(R.id.action_filter)
        app.followStarted()
        app.waitFor("Completed only").print("filters")
        // the edit icon of the survey's own filter opens it for editing, loaded from the server
        val row = views(app.current.window.decorView).first { it.id == R.id.filter_item_layout &&
            views(it).any { v -> v is TextView && v.text.toString() == "Completed only" } }
        row.findViewById<View>(R.id.filter_edit_icon).performClick()
        app.idle(); app.followStarted()
        app.waitFor("Completed only").print("edit filter")
        // Both calls finish app.current, so the second one closes whichever screen became current
        // after the first.
        app.current.finish(); app.current.finish()
        // Invoked directly with filter id 6001, the id the popup's view item would pass.
        reports.viewFilterIntent("6001") // the filter popup's "view" item
        app.followStarted()
        // The view screen titles the filter's name followed by the localized responses word.
        app.waitFor("Completed " + reports.getString(R.string.responses_text)).print("view filter")
    }

    @Test
    fun showResponsesListsTheCommentsOfAQuestion() {
        val reports = openReports()
        // RecyclerView binds only rows near the viewport, so the list tagged "recyclerView_0" is
        // scrolled first. Otherwise the comments question's link would not exist in the view tree.
        reports.window.decorView.findViewWithTag<RecyclerView>("recyclerView_0").scrollToPosition(3)
        app.idle()
        app.print("summary")
        // the comments question (3004) has 5 answers: its "show 5 responses" link
        tapContaining(app.current.getString(R.string.show) + " 5 ")
        app.waitFor("Love the reports").print("filling responses") // the newest comment first
        // Scrolling binds the lower rows, which hold the older comments awaited next.
        app.current.findViewById<RecyclerView>(R.id.recycler_view_filling).scrollToPosition(3)
        app.idle()
        app.waitFor("Pricing is high")
    }

    @Test
    fun individualResponsesPickARespondent() {
        val reports = openReports()
        // Tab index 4 is the individual-responses tab; select() switches it without a touch.
        reports.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.select()
        app.waitFor(app.current.getString(R.string.response_text) + " 8").print("individual")
        // Tapping the respondent line opens the respondent picker, whose rows carry the addresses
        // awaited next.
        tapContaining(app.current.getString(R.string.response_text) + " 8")
        app.waitFor("10.0.0.11").print("select respondent")
    }

    @Test
    fun sharedAndScheduledReportListsShowTheSurveysReports() {
        // Seeded through the API before the screen opens, so each list has a known entry to wait
        // for.
        call("POST", "reports/sharedreports", "-d", """{"name":"Board view"}""")
        call("POST", "reports/scheduledreports", "-d", """{"name":"Weekly digest"}""")
        val reports = openReports()
        // The popup's item handler is called directly rather than by opening the popup.
        reports.viewSharedReportList() // the report settings popup's "shared reports" item
        app.followStarted()
        val list = app.current
        app.waitFor("Board view").print("shared reports")
        tapContaining("Board view")
        // Only the "/sr/" fragment of the generated share link is matched.
        app.waitFor("/sr/").print("share link")
        app.current.finish()
        // findViewById on the list returns the first edit icon in its tree, that of the first row.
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
        // Opens the delete-responses screen the same way its menu item does.
        reports.deleteResponses()
        app.followStarted()
        val delete = app.current
        app.print("delete")
        // The delete-all choice leads to the filter picker; picking "Completed only" finishes it
        // with a result.
        tapContaining(app.current.getString(R.string.delete_all_response_title))
        app.print("select filter")
        tapContaining("Completed only")
        // The picker's result is handed to the delete screen, which then deletes by that filter.
        returnResult(delete)
        app.print("delete with filter")
        // The last Button in the delete screen's tree is taken as its delete action. It raises a
        // confirmation AlertDialog, whose positive button is pressed next.
        views(delete.window.decorView).last { it is Button }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion runs asynchronously, so the count is polled: two responses remain once the
        // filter's responses are gone.
        app.eventually { assertEquals(2, JSONArray(call("GET", "responses")).length()) }
        app.eventually { assertEquals(true, delete.isFinishing) }
    }

    @Test
    fun createReportScreensOpenTheReportToEdit() {
        openReports() // keeps the survey's questions (SurveyConstants) that these screens read
        for ((cls, id, name) in listOf(Triple(CreateCustomizeReportActivity::class.java, "6102", "Ratings only"),
            Triple(CreateTrendReportActivity::class.java, "6301", "Monthly trend"),
            Triple(CreateCrossTabReportActivity::class.java, "6401", "Source by rating"))) {
            // mode "edit" with reportId makes each form load the stored report, whose name is then
            // awaited. crossTabs is an empty JSON array.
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
        // survey + "../../images" resolves to .../departments/1201/images. The multipart upload
        // names the file receipt.png, and the reply's "imageurl" is the stored image's address.
        val url = JSONObject(call("POST", "../../images", "-F", "file=@$png;type=image/png;filename=receipt.png")).getString("imageurl")
        // Wraps the URL and file name in the shape the viewer reads from answersList.
        val answer = JSONObject().put("response", JSONObject().put("url", url).put("name", "receipt.png"))
        val viewer = app.launch(ImageViewer::class.java, Intent(RuntimeEnvironment.getApplication(), ImageViewer::class.java)
            .putStringArrayListExtra("answersList", arrayListOf(answer.toString())))
        // The page counter reads 1/1 for a single image.
        app.waitFor("1/1")
        // the page shows the server's bitmap (Glide-decoded), not the placeholder or failure image resources
        app.eventually {
            val image = views(viewer.window.decorView).filterIsInstance<CustomImageView>().single().drawable
            // Robolectric reports createdFromResId as -1 for a drawable not built from a resource,
            // so only a bitmap decoded from the download passes.
            assertTrue(image is BitmapDrawable && shadowOf(image).createdFromResId == -1)
        }
        app.print("image viewer")
        // one tap on the image is one click
        var clicks = 0
        // Replacing the click listener with a counter lets the assertion count the clicks one
        // touch delivers. The count must be exactly one.
        val image = views(viewer.window.decorView).filterIsInstance<CustomImageView>().single().apply { setOnClickListener { clicks++ } }
        app.touch(image)
        assertEquals(1, clicks)
    }

    @Test
    fun shortAnswerGetsNoViewMore() {
        // TourActivity only hosts a bare TextView here; nothing about the tour is checked.
        val tour = app.launch(TourActivity::class.java)
        val answer = TextView(tour).apply { text = "Fast and friendly." }
        tour.addContentView(answer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // as the individual answers collapse a long essay to four lines
        SpannableUtils.makeTextViewResizable(tour, answer, 4, tour.getString(R.string.view_more), true)
        // Idling lets any work the call posts run before the text is read back.
        app.idle()
        // Text that fits in four lines stays as written, with no view-more text appended.
        assertEquals("Fast and friendly.", answer.text.toString())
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
        // The splash forwards after its own delay, so the current activity is polled until the
        // survey list is on top.
        app.eventually { assertEquals(SurveyListActivity::class.java, app.current.javaClass) }
    }

    @Test
    fun customAndTrendReportsSendTheTickedQuestions() {
        val reports = openReports()
        // Create-item positions 1 and 2 open the custom and trend forms; kind is the server
        // collection each saved report lands in.
        for ((position, kind) in listOf(1 to "customreports", 2 to "trendreports")) {
            reports.createCustomReport(position) // the report settings popup's create items
            app.followStarted()
            val form = app.current
            app.waitFor("Overall satisfaction")
            // The no-questions text would mean the questions had not been read, so the rows below
            // would be missing.
            assertFalse(app.screen().contains(string(R.string.no_qn_for_custom))) // the listed questions, not the blank state
            // The rows are captured once and reused after saving to count the ticked boxes.
            val rows = views(form.window.decorView).filter { it.id == R.id.custom_report_questions }
            fun row(msg: String) = rows.first { views(it).any { v -> v is TextView && v.text.toString() == msg } }
            for (msg in listOf("How did you hear about us?", "Overall satisfaction")) // a tap on a row flips its box
                // Each row is clicked only when its box is unticked, so the ticked state holds
                // whatever each form ticks by default; the next line unticks the features question
                // the same way.
                if (!row(msg).findViewById<CheckBox>(R.id.select_question_checkbox).isChecked) row(msg).performClick()
            row("Which features do you use?").let { if (it.findViewById<CheckBox>(R.id.select_question_checkbox).isChecked) it.performClick() }
            form.findViewById<EditText>(R.id.report_name).setText("Picked $kind")
            if (kind == "trendreports") { // the questions' label; each view type's mark once its button is touched, "days from today" last
                form.findViewById<TextView>(R.id.select_questions_text).let { assertTrue(it.isShown && it.width > 0 && it.height > 0 && it.text.isNotBlank()) }
                // Each view type's mark must show its start drawable after its button is touched,
                // with "days from today" touched last.
                for ((button, mark) in listOf(R.id.date_interval to R.id.date_interval_checked, R.id.from_view_date to R.id.from_view_date_checked)) {
                    app.touch(form.findViewById(button))
                    app.eventually { form.findViewById<TextView>(mark).let { assertTrue(it.isShown && it.width > 0 && it.height > 0 && it.compoundDrawablesRelative[0] != null) } }
                }
            }
            shadowOf(form).clickMenuItem(R.id.create_item)
            // The form finishes only after a successful save, so finishing marks that the report
            // reached the server.
            until("$kind not saved") { form.isFinishing }
            val ticked = rows.filter { it.findViewById<CheckBox>(R.id.select_question_checkbox).isChecked }
            val stored = lastReport(kind)
            assertEquals("Picked $kind", stored.getString("name"))
            // The stored count must equal the form's ticked count, so questions ticked by default
            // must be saved as well.
            assertEquals(ticked.size, stored.getJSONArray("questions").length())
            // The two ticked questions are stored as 3001 and 3005, and the unticked features
            // question, 3002, is absent.
            assertTrue(ids(stored.getJSONArray("questions")).containsAll(listOf("3001", "3005")))
            assertFalse(ids(stored.getJSONArray("questions")).contains("3002"))
        }
    }

    @Test
    fun crossTabReportIsSavedWithItsRowAndColumnQuestions() {
        val reports = openReports()
        // Position 3 opens the cross-tab form.
        reports.createCustomReport(3)
        app.followStarted()
        val form = app.current
        app.waitFor("Which features do you use?")
        assertFalse(app.screen().contains(string(R.string.no_qn_for_crosstab))) // the form, not the blank state
        form.findViewById<EditText>(R.id.report_name).setText("Source by feature")
        // "Source by feature" has 17 characters, and 100 minus 17 leaves the 83 the counter shows.
        app.eventually { assertEquals("83 characters left", form.findViewById<TextView>(R.id.report_name_char_count).text.toString()) }
        shadowOf(form).clickMenuItem(R.id.create_item)
        until("cross-tab not saved") { form.isFinishing }
        // the first two choice questions, the form's default row and column
        val stored = lastReport("crosstabs")
        // The form's default row and column are the first two choice questions, 3001 and 3002,
        // saved without changing them.
        assertEquals(listOf("Source by feature", "3001", "3002"), listOf(stored.getString("name"), stored.getString("rowId"), stored.getString("columnId")))
    }

    @Test
    fun reportFormsOfASurveyWithoutQuestionsSayItHasNone() {
        // POST ".." creates a survey in the department's surveys collection; the reply's id
        // replaces surveyId below.
        val id = JSONObject(call("POST", "..", "-d", """{"name":"Empty Poll"}""")).getString("id")
        signIn()
        val reports = app.launch(ReportsActivity::class.java, surveyIntent(ReportsActivity::class.java).putExtra("surveyId", id))
        // the screen has read this survey's (empty) question list, which its create items wait for
        app.eventually { assertEquals(0, SurveyConstants.questionsList.length()) }
        // Positions 1 and 3 are the custom and cross-tab forms, each of which shows its own
        // no-questions text.
        for ((position, text) in listOf(1 to R.string.no_qn_for_custom, 3 to R.string.no_qn_for_crosstab)) {
            reports.createCustomReport(position) // the report settings popup's create items
            app.followStarted()
            app.waitFor(string(text)).print("empty $position")
            app.current.finish()
        }
    }

    @Test
    fun fileAnswersShowTheirNames() {
        val reports = openReports()
        reports.window.decorView.findViewWithTag<RecyclerView>("recyclerView_0").scrollToPosition(5)
        app.idle()
        tapContaining(app.current.getString(R.string.show) + " 1 ") // the photo question's one answer
        app.waitFor("setup.png").print("file answers")
    }

    @Test
    fun individualTabShowsThePickedRespondentsAnswers() {
        val reports = openReports()
        reports.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.select()
        val respondent = app.current.getString(R.string.response_text) + " 8"  // the tab's respondent line
        app.waitFor(respondent)
        tapContaining(respondent)
        app.current.findViewById<RecyclerView>(R.id.respondent_list).scrollToPosition(2)  // the list opens on the picked 8th
        app.waitFor("10.0.0.15")
        tapContaining("10.0.0.15")
        // The picker's result goes back to the reports screen, whose individual tab then shows the
        // picked response's answers.
        returnResult(reports)
        // 5006's answers on the individual tab: its uploaded file, with the file's download
        val tab = reports.supportFragmentManager.fragments.first { it is IndividualResponseFragment }.requireView()
        // Answers show as text ending in ": " and the answer, so the awaited text marks that the
        // picked response's answers have loaded.
        until("no answers shown") { views(tab).any { it is TextView && it.isShown && it.text.toString().endsWith(": A podcast") } }
        // Scrolling binds the file question's row further down the answers list.
        tab.findViewById<RecyclerView>(R.id.qn_details_recycler_view).scrollToPosition(5)
        // The lambda searches again on each call, since rows can be rebound while the list
        // scrolls.
        val file = { views(tab).firstOrNull { it.id == R.id.image_name && (it as TextView).text.toString() == "setup.png" } }
        until("no file shown") { file() != null }
        app.print("individual answers")
        // storage access allowed (the permission dialog's answer), the file's download is queued
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        (file()!!.parent as View).findViewById<View>(R.id.download_file).performClick()
        // The shadow DownloadManager records each enqueued request, so the first one's URI shows
        // which file was queued.
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        app.eventually { assertTrue(shadowOf(downloads.getRequest(0)!!).uri.toString().endsWith("/files/5006/setup.png")) }
    }

    @Test
    fun themeListAppliesThePickedTheme() {
        signIn()
        // isShared false is passed, the same value the report screens receive.
        val themes = app.launch(ThemeChangeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ThemeChangeActivity::class.java).putExtra("isShared", false))
        val list = themes.findViewById<ViewGroup>(R.id.theme_flex_view)
        // The tags, in child order, give the theme list's order.
        assertEquals(listOf("Red", "Blue", "Pink"), (0 until list.childCount).map { list.getChildAt(it).tag })
        // at open only the current (first) theme's row shows its mark
        app.eventually { assertEquals(listOf("Red"), (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.theme_selected).isShown }.map { it.tag }) }
        // Clicking the Blue row is expected to apply it at once, without reopening the screen.
        list.findViewWithTag<View>("Blue").performClick()
        app.idle()
        // The pick is stored under "currentTheme" in PrefStore.
        assertEquals("Blue", PrefStore.getString("currentTheme", ""))
        // The toolbar is repainted with the picked theme's colour while the screen stays open.
        assertEquals(0xFF44C5C3.toInt(), (themes.findViewById<Toolbar>(R.id.tool_bar).background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun templateAndCopyTabsCreateSurveysWithTheirQuestions() {
        signIn()
        // Template samples list pages as plain arrays of questions, and surveys list page objects
        // with "questions"; both are flattened to question messages in order.
        fun msgs(pages: JSONArray) = (0 until pages.length()).flatMap { p ->
            val qs = pages.optJSONObject(p)?.getJSONArray("questions") ?: pages.getJSONArray(p)
            (0 until qs.length()).map { qs.getJSONObject(it).getString("msg") } }
        // a template (whose sample lists its questions) and a survey to copy
        for ((tab, name, source) in listOf(Triple(1, "Event Feedback", "../../../../../../templates/9101"), Triple(2, "Product Launch Poll", "../2002"))) {
            // surveyIntent's extras are reused to open the create screen.
            val create = app.launch(CreateSurveyActivity::class.java, surveyIntent(CreateSurveyActivity::class.java))
            // Tab 1 lists templates and tab 2 lists surveys to copy.
            create.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
            app.waitFor(name)
            tapContaining(name)
            app.waitFor(string(R.string.select)).tap(string(R.string.select))
            app.waitFor(string(R.string.create))
            // The create button sits in the dialog's window, the last root, not in the activity.
            views(app.roots().last()).first { it is TextView && it.text.toString() == string(R.string.create) }.performClick()
            // the new survey opens in the builder
            val started = shadowOf(RuntimeEnvironment.getApplication())
            // peekNextStartedActivity waits without consuming the intent; nextStartedActivity
            // below consumes it to read the new survey's id.
            until("no survey made from $name") { started.peekNextStartedActivity() != null }
            val made = JSONObject(call("GET", "../" + started.nextStartedActivity.getStringExtra("surveyId")))
            // Six ".." segments climb from .../surveys/2001/ to /api/v1/private, so the template
            // is read from /api/v1/private/templates/9101.
            val from = JSONObject(call("GET", source)).let { it.optJSONArray("pages") ?: it.getJSONArray("survey_sample") }
            // startsWith allows the created name to carry more text after the source's name.
            assertTrue(made.getString("name").startsWith(name))
            // The new survey must hold the source's questions, with the same messages in the same
            // order.
            assertEquals(msgs(from), msgs(made.getJSONArray("pages")))
            app.current.finish(); create.finish()
        }
    }

    @Test
    fun aSharedReportEditedOnAPortalWithoutOrganisationKeepsItsPermission() {
        // One Public and one Private report are seeded, so both permission paths of the edit form
        // are exercised.
        call("POST", "reports/sharedreports", "-d", """{"name":"Open board","permission":"Public"}""")
        call("POST", "reports/sharedreports", "-d", """{"name":"Team board","permission":"Private","emailId":["ann@example.com"]}""")
        // Returns null while no stored report has the name, so callers can poll for a save.
        fun stored(name: String) = JSONArray(call("GET", "reports/sharedreports")).let { l ->
            (0 until l.length()).map { l.getJSONObject(it) }.firstOrNull { it.getString("name") == name } }
        val reports = openReports()
        reports.viewSharedReportList()
        app.followStarted()
        val list = app.current
        app.waitFor("Team board")
        for ((name, permission) in listOf("Open board" to "Public", "Team board" to "Private")) {
            var row = views(list.findViewById(R.id.filter_list)).first { it is TextView && it.text.toString() == name }
            // Climbs from the name label to the row holding the edit icon.
            while (row.findViewById<View>(R.id.filter_edit_icon) == null) row = row.parent as View
            row.findViewById<View>(R.id.filter_edit_icon).performClick()
            app.idle(); app.followStarted()
            val form = app.current
            until("the form shows $name") { form.findViewById<TextView>(R.id.share_report_name).text.toString() == name }
            assertEquals(permission, form.findViewById<TextView>(R.id.share_to_name).text.toString())
            // The public group shows only for Public, and on this portal the organisation group is
            // always hidden.
            assertEquals(permission == "Public", form.findViewById<View>(R.id.public_group).visibility == View.VISIBLE)
            assertEquals(View.GONE, form.findViewById<View>(R.id.org_group).visibility)
            // Its share-to popup (the list without organisation) ticks that permission; picking it again closes the popup.
            app.touch(form.findViewById(R.id.share_to_name))
            // Retried until the popup lists exactly three options, the list without organisation.
            val options = app.eventually { views(app.roots().last()).filter { it.id == R.id.option_item_adapter_layout }.also { check(it.size == 3) } }
            // An option counts as ticked only when its mark is shown with a size.
            val ticked = options.filter { it.findViewById<View>(R.id.icon_selected_img).let { t -> t.isShown && t.width > 0 && t.height > 0 } }
            assertEquals(listOf(permission), ticked.map { it.findViewById<TextView>(R.id.option_text).text.toString() })
            // Touching the ticked option again closes the popup and leaves the permission as it
            // was.
            app.touch(ticked.single())
            assertEquals(permission, form.findViewById<TextView>(R.id.share_to_name).text.toString())
            if (permission == "Private") assertEquals("ann@example.com", form.findViewById<TextView>(R.id.private_user_mail_id).text.toString())
            // The report is renamed so the saved record can be told apart from the seeded one.
            form.findViewById<EditText>(R.id.share_report_name).setText("$name 2")
            shadowOf(form).clickMenuItem(R.id.share_report_done)
            until("$name saved") { stored("$name 2") != null }
            // The list entry is looked up by the new name, then the full record is fetched by its
            // id to check the permission and addresses.
            val saved = JSONObject(call("GET", "reports/sharedreports/" + stored("$name 2")!!.getString("id")))
            assertEquals(permission, saved.getString("permission"))
            if (permission == "Private") assertEquals("[\"ann@example.com\"]", saved.getJSONArray("emailId").toString())
            form.finish(); app.idle()
        }
    }
}
