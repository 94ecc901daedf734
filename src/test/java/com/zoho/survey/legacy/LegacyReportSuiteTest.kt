package com.zoho.survey.legacy

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.activity.report.FillingResponsesActivity
import com.zoho.survey.activity.report.ReportsActivity
import com.zoho.survey.activity.report.individual.IndividualRespActivity
import com.zoho.survey.activity.ui.ImageViewer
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The older report suite (ReportsActivity, its forms, popups and response screens) as a user taps it. */
@RunWith(RobolectricTestRunner::class)
class LegacyReportSuiteTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    private val app = AppDriver()
    private val survey = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001/"

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The extras the survey screens send to ReportsActivity, as LegacyScreensTest opens it. */
    private fun surveyIntent(cls: Class<*>, id: String = "2001") = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("surveyId", id).putExtra("portalId", "1101").putExtra("departmentId", "1201")
        .putExtra("isShared", false).putExtra("surveyName", "Customer Satisfaction 2026")

    private fun signIn() {
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        app.waitFor("Total surveys")
    }

    private fun openReports(): ReportsActivity {
        signIn()
        return openWith(surveyIntent(ReportsActivity::class.java)).also { app.waitFor("Which features do you use?") }
    }

    private fun openWith(intent: Intent) = app.launch(ReportsActivity::class.java, intent)

    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /** Every view of the current activity's windows, its popups and dialogs. */
    private fun onScreen() = app.roots().flatMap { views(it) }

    /** Shown with a size on the screen. */
    private fun laidOut(v: View) = v.isShown && v.width > 0 && v.height > 0

    /** Shown, sized, and showing an image or a word. */
    private fun assertShows(what: String, v: View) {
        assertTrue("$what not laid out", laidOut(v))
        assertTrue("$what shows nothing", (v as? ImageView)?.drawable != null || (v as? TextView)?.text?.isNotBlank() == true)
    }

    private fun textIn(v: View) = views(v).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }


    /** Lets the app run and its scrolls (a pager turning to a picked tab) advance, as a device's frames do. */
    private fun frames() {
        repeat(6) { app.idle(100); app.roots().flatMap { views(it) }.forEach { it.computeScroll() } }
    }

    private fun resId(v: ImageView) = shadowOf(v.drawable).createdFromResId

    @Test
    fun reportListRowSwitchesTheTabsReportWhoseChartsTheEditFormSwitches() {
        fun rep(id: String, chart: String) = """{"id":"$id","representation":{"graph":{"type":"$chart","enabled":true}}}"""
        call("POST", "reports/customreports", "-d", """{"name":"Charted","questions":[${rep("3005", "column_chart")},${rep("3002", "bar_chart")}]}""")
        val reports = openReports()
        // the custom tab holds three reports: its title (the tab's current report) opens the report list
        app.touch(reports.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view)
        val title = reports.findViewById<TextView>(R.id.tool_bar_title)
        app.eventually { assertTrue(title.text.toString(), title.text.contains("Ratings only")) }
        val tab = { textIn(reports.window.decorView.findViewWithTag<RecyclerView>("recyclerView_1")) } // the tab's list, made anew on a switch
        app.eventually { assertTrue(tab().any { it.contains("Rate each part of the service") }) }
        app.touch(title)
        val list = reports.findViewById<RecyclerView>(R.id.report_list)
        val row = app.eventually { views(list).first { it.id == R.id.option_text && (it as TextView).text.contains("Charted") } }
        assertShows("report row", row)
        app.touch(row)
        // the tab now shows the picked report's questions, and the list is closed
        app.eventually {
            assertTrue(title.text.contains("Charted"))
            assertFalse(list.isShown)
            assertTrue(tab().toString(), tab().any { it.contains("Which features do you use?") })
            assertFalse(tab().any { it.contains("Rate each part of the service") })
        }
        // the settings popup: its items sit in the list it wires; a tap on the backdrop closes it
        app.touch(reports.findViewById(R.id.action_settings))
        val popup = app.eventually { onScreen().first { it.id == R.id.main_layout && it.isShown } }
        val items = popup.findViewById<View>(R.id.options_list)
        assertTrue(laidOut(items))
        val below = popup.height - 5f
        assertTrue("no backdrop below the items", items.bottom < below)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(t, t, action, popup.width / 2f, below, 0).also { popup.rootView.dispatchTouchEvent(it) }.recycle()
        frames()
        assertFalse(popup.isShown)
        // its edit item opens the picked report's form
        app.touch(reports.findViewById(R.id.action_settings))
        app.touch(app.eventually { onScreen().first { it is TextView && it.isShown && it.text.toString() == string(R.string.edit_report) } })
        app.followStarted()
        val form = app.current
        app.waitFor("Overall satisfaction")
        fun row(msg: String) = views(form.window.decorView).first { it.id == R.id.custom_report_questions &&
            views(it).any { v -> v is TextView && v.text.toString() == msg } }
        val rating = row("Overall satisfaction")
        val chart = rating.findViewById<ImageView>(R.id.chart)
        assertShows("chart", chart)
        assertShows("chart spinner", rating.findViewById(R.id.chart_spinner))
        assertShows("charts label", rating.findViewById(R.id.charts_combined))
        assertFalse(rating.findViewById<View>(R.id.data_only).isShown)
        assertEquals(R.drawable.column_chart_unselected, resId(chart))
        // a rating question's popup: pie, bar and column, each an image tagged with its chart type
        app.touch(chart)
        fun item(type: String) = onScreen().firstOrNull { it.tag == type && it.isShown }
        for ((type, image) in listOf("pie_chart" to R.drawable.ic_pie_chart_unselected, "bar_chart" to R.drawable.bar_chart_unselected,
                "column_chart" to R.drawable.column_chart_unselected)) {
            val v = checkNotNull(item(type)) { "no $type in the popup" } as ImageView
            assertShows(type, v)
            assertEquals(image, resId(v))
        }
        assertEquals(null, item("meter_gauge")) // the gauge is for NPS questions only
        app.touch(item("bar_chart")!!)
        assertEquals(null, item("bar_chart")) // the popup closed
        assertEquals(R.drawable.bar_chart_unselected, resId(chart))
        // a multiple-answer question's popup has no pie; tapping its current chart only closes it
        app.touch(row("Which features do you use?").findViewById<View>(R.id.chart_spinner))
        assertEquals(null, item("pie_chart"))
        app.touch(item("bar_chart")!!)
        assertEquals(null, item("column_chart"))
        // saved: the report keeps the question's picked chart
        app.touch(form.findViewById(R.id.create_item))
        app.eventually { assertTrue(form.isFinishing) }
        val stored = JSONArray(call("GET", "reports/customreports")).let { l ->
            JSONObject(call("GET", "reports/customreports/" + l.getJSONObject(l.length() - 1).getString("id"))) }
        val qs = stored.getJSONArray("questions")
        val q = (0 until qs.length()).map { qs.getJSONObject(it) }.first { it.getString("id") == "3005" }
        assertEquals("Charted", stored.getString("name"))
        assertEquals("bar_chart", q.getJSONObject("representation").getJSONObject("graph").getString("type"))
    }

    @Test
    fun backLeavesTheReports() {
        val reports = openReports()
        reports.onBackPressed()
        app.eventually { assertTrue(reports.isFinishing) }
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h3000dp") // a tablet: the summary rows offer their stats switch
    fun summaryTabKeepsTheChartAndStatsPickedInARow() {
        fun stored() = JSONObject(call("GET", "reports/customreports/6101/responsessummary")).getJSONArray("pages").getJSONObject(0)
            .getJSONArray("questions").getJSONObject(0).also { assertEquals("3001", it.getString("id")) }.getJSONObject("representation")
        fun on(part: String) = stored().getJSONObject(part).getBoolean("enabled")
        fun row(reports: ReportsActivity) = app.eventually {
            val list = reports.window.decorView.findViewWithTag<RecyclerView>("recyclerView_0")
            (0 until list.childCount).map { list.getChildAt(it) }.first { r -> textIn(r).any { it.contains("How did you hear about us?") } }
        }
        val q = row(openReports())
        val stats = q.findViewById<Switch>(R.id.show_stats_switch)
        assertTrue(stats.isChecked)
        assertTrue(q.findViewById<View>(R.id.stats_scrollview_parent).isShown)
        // the popup's pie redraws the question's chart, and the server keeps it with the stats and table as they were
        app.touch(q.findViewById(R.id.barChart_layout))
        app.touch(checkNotNull(onScreen().firstOrNull { it.tag == "pie_chart" && it.isShown }) { "no pie in the chart popup" })
        app.eventually { assertTrue(laidOut(q.findViewById(R.id.pieChart_layout))) }
        app.eventually { assertEquals("pie_chart", stored().getJSONObject("graph").getString("type")) }
        assertTrue(on("stats")); assertTrue(on("table"))
        // the stats switch touched off hides the stats and is stored off
        app.touch(stats)
        assertFalse(stats.isChecked)
        assertFalse(q.findViewById<View>(R.id.stats_scrollview_parent).isShown)
        app.eventually { assertFalse(on("stats")) }
        assertTrue(on("table"))
        // a chart picked in the same visit is stored with the stats still off
        fun pick(row: View, from: Int, chart: String) {
            app.touch(row.findViewById(from))
            app.touch(checkNotNull(onScreen().firstOrNull { it.tag == chart && it.isShown }) { "no $chart in the chart popup" })
            app.eventually { assertEquals(chart, stored().getJSONObject("graph").getString("type")) }
        }
        pick(q, R.id.pieChart_layout, "bar_chart")
        assertFalse(on("stats")); assertTrue(on("table"))
        assertFalse(stats.isChecked)
        assertFalse(q.findViewById<View>(R.id.stats_scrollview_parent).isShown)
        // the tab opened again draws the bar, its stats switched off; touched on, and a chart picked, they stay on
        val again = row(openWith(surveyIntent(ReportsActivity::class.java)))
        val switch = app.eventually {
            assertTrue(laidOut(again.findViewById(R.id.barChart_layout)))
            assertFalse(again.findViewById<View>(R.id.pieChart_layout).isShown)
            assertFalse(again.findViewById<View>(R.id.stats_scrollview_parent).isShown)
            again.findViewById<Switch>(R.id.show_stats_switch).also { assertFalse(it.isChecked) }
        }
        app.touch(switch)
        app.eventually { assertTrue(on("stats")) }
        pick(again, R.id.barChart_layout, "pie_chart")
        assertTrue(on("stats")); assertTrue(on("table"))
        assertTrue(switch.isChecked)
    }

    @Test
    fun trendFormShowsItsViewTypesAndSwitchesTheStatisticsChart() {
        val reports = openReports()
        app.touch(reports.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.view)
        app.touch(reports.findViewById(R.id.action_create_custom_report))
        app.followStarted()
        val trend = app.current
        app.waitFor("Overall satisfaction")
        val range = trend.findViewById<RadioButton>(R.id.date_interval)
        val days = trend.findViewById<RadioButton>(R.id.from_view_date)
        assertShows("date range", range); assertShows("days from today", days)
        app.touch(range)
        assertTrue(range.isChecked)
        app.touch(days)
        assertTrue(days.isChecked)
        // the respondent statistic: its label ticks its box; its chart opens the chart popup
        val statistic = trend.findViewById<CheckBox>(R.id.survey_responder_statistic)
        val label = trend.findViewById<TextView>(R.id.survey_responder_statistic_text)
        assertShows("statistic label", label)
        val was = statistic.isChecked
        app.touch(label)
        assertEquals(!was, statistic.isChecked)
        assertShows("statistic charts label", trend.findViewById(R.id.charts_combined))
        val spinner = trend.findViewById<ImageView>(R.id.chart_spinner)
        assertShows("statistic chart spinner", spinner)
        app.touch(spinner)
        fun item(type: String) = onScreen().firstOrNull { it.tag == type && it.isShown }
        app.touch(checkNotNull(item("group_column")) { "no grouped column chart in the trend popup" })
        assertEquals(null, item("group_column"))
        assertEquals(R.drawable.grouped_column_chart_unselected, resId(trend.findViewById(R.id.chart)))
    }

    @Test
    fun individualTabBlankStateShowsOnlyWithoutResponses() {
        // a survey without responses: the blank state, with its words and the survey's link
        val link = "https://survey.localtest/zs/poll"
        signIn()
        val empty = openWith(surveyIntent(ReportsActivity::class.java, "2002").putExtra("uniqueURL", link))
        app.touch(empty.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.view)
        val blank = empty.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.empty_report) != null }.requireView()
        app.eventually {
            assertShows("blank image", blank.findViewById(R.id.blank_state_image))
            assertShows("no responses", blank.findViewById(R.id.no_reports_found))
            assertShows("access survey", blank.findViewById(R.id.access_survey))
        }
        app.touch(blank.findViewById(R.id.access_survey))
        assertEquals(link, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data.toString())

        // with responses, the blank state hides once they load; the respondent's status shows
        val reports = openWith(surveyIntent(ReportsActivity::class.java))
        app.touch(reports.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.view)
        val respondent = string(R.string.response_text) + " 8"
        app.waitFor(respondent)
        val tab = reports.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.empty_report) != null }.requireView()
        app.eventually {
            for (id in listOf(R.id.empty_report, R.id.blank_state_image, R.id.no_reports_found, R.id.access_survey))
                assertFalse(tab.findViewById<View>(id).isShown)
            assertShows("response status", tab.findViewById(R.id.response_status_val))
        }
        // the respondent list marks the shown respondent
        app.touch(views(tab).first { it is TextView && it.isShown && it.text.contains(respondent) })
        app.followStarted()
        val list = app.current.findViewById<RecyclerView>(R.id.respondent_list)
        app.eventually {
            val marked = views(list).filter { it.id == R.id.selected_resp_image && it.isShown }
            assertEquals(1, marked.size)
            assertShows("selected mark", marked.single())
            assertTrue(textIn(marked.single().parent as View).any { it.contains(string(R.string.response_text) + " : 8 - ") })
        }
    }

    @Test
    fun fileAnswerRowDownloadsViewsAndOpensTheResponse() {
        val reports = openReports()
        reports.window.decorView.findViewWithTag<RecyclerView>("recyclerView_0").scrollToPosition(5)
        app.idle()
        val show = app.eventually { views(reports.window.decorView).first { it is TextView && it.isShown && it.text.contains(string(R.string.show) + " 1 ") } }
        app.touch(show) // the photo question's one answer
        app.followStarted()
        val answers = app.current as FillingResponsesActivity
        app.waitFor("setup.png")
        val file = views(answers.window.decorView).first { it.id == R.id.image_name && (it as TextView).text.toString() == "setup.png" }.parent as View
        // storage access allowed (the permission dialog's answer): the download is queued
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        assertShows("download", file.findViewById(R.id.download_image))
        assertShows("view response", file.findViewById(R.id.view_image))
        app.touch(file.findViewById(R.id.download_image))
        app.eventually { assertTrue(shadowOf(downloads.getRequest(0)!!).uri.toString().endsWith("/files/5006/setup.png")) }
        assertEquals("setup.png", shadowOf(downloads.getRequest(0)!!).title) // named in the download list
        // the image opens in the viewer, which saves it and goes back
        app.touch(file.findViewById(R.id.image_response))
        app.followStarted()
        val viewer = app.current as ImageViewer
        val save = viewer.findViewById<ImageView>(R.id.save_image)
        val back = viewer.findViewById<ImageView>(R.id.back_arrow)
        assertShows("save", save); assertShows("back", back)
        app.touch(save)
        app.eventually { assertEquals(2, downloads.requestCount) }
        app.touch(back)
        assertTrue(viewer.isFinishing)
        // the response of the answer opens by itself, without the list's status row
        app.touch(file.findViewById(R.id.view_image))
        app.followStarted()
        val single = app.current as IndividualRespActivity
        app.waitFor("A podcast")
        assertFalse(single.findViewById<View>(R.id.response_status_val).isShown)
    }

    /** Calls the stand-in server directly (curl: the JDK's TLS clashes with the sandbox's Conscrypt). */
    private fun call(method: String, path: String, vararg args: String): String {
        val p = ProcessBuilder(listOf("curl", "-sk", "--resolve", "survey.localtest:443:" + System.getProperty("survey.stub.bind", "127.0.0.1"), "-X", method, survey + path) + args).start()
        return p.inputStream.bufferedReader().readText().also { p.waitFor() }
    }
}
