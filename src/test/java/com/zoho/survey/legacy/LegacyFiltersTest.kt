package com.zoho.survey.legacy

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.activity.filter.AddQuestionConditionActivity
import com.zoho.survey.activity.filter.CreateFilterActivity
import com.zoho.survey.activity.filter.SelectCollectorsActivity
import com.zoho.survey.activity.report.ReportsActivity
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
import org.robolectric.shadows.ShadowToast

/** The older filter screens (filter list, filter form, question condition screen), opened as the reports screen opens them. */
@RunWith(RobolectricTestRunner::class)
class LegacyFiltersTest {
    // A spinner tells its listener of a new selection once, at its next layout, as on a device (Robolectric's stand-in
    // otherwise calls the listener at once as well, and the condition screen's listeners act on each call).
    @Before fun server() { System.setProperty("robolectric.useRealSpinnerSelection", "true"); StubServer.start() }
    @After fun stop() { StubServer.stop(); System.clearProperty("robolectric.useRealSpinnerSelection") }

    private val app = AppDriver()
    private val survey = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001/"

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /** The views of the current screen and its popups. */
    private fun onScreen(): List<View> = app.roots().flatMap { views(it) }

    private fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)

    /** [v] is laid out where a user sees it: shown, with a size, and an image or a word. */
    private fun seen(v: View): View {
        assertTrue("${name(v)} not shown", v.isShown)
        assertTrue("${name(v)} has no size", v.width > 0 && v.height > 0)
        assertTrue("${name(v)} shows no image or word", views(v).any { it.isShown &&
            ((it is ImageView && it.drawable != null) || (it is TextView && (it.text.isNotEmpty() || it.hint?.isNotEmpty() == true))) })
        return v
    }

    /** A user's tap on [v] as laid out: the view, or the container around it that takes the tap. */
    private fun tap(v: View) {
        seen(v)
        var t = v
        while (!t.isClickable && t.parent is View) t = t.parent as View
        t.performClick()
        app.idle(); app.followStarted()
    }

    private fun text(v: View) = (v as TextView).text.toString()

    /** Opens [spinner]'s drop-down and taps its entry [entry]. */
    private fun pick(spinner: Spinner, entry: String) {
        tap(spinner)
        val list = app.eventually { onScreen().filterIsInstance<ListView>().last { it.isShown && it.childCount > 0 } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { views(it).any { v -> v is TextView && v.text.toString() == entry } }
        seen(row)
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        app.idle()
        assertEquals(entry, spinner.selectedItem)
    }

    /** A finger sliding right to left across [v]. */
    private fun swipeLeft(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val y = at[1] + v.height / 2f
        val (from, to) = at[0] + v.width * 0.9f to at[0] + v.width * 0.1f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, time: Long) =
            MotionEvent.obtain(start, time, action, x, y, 0).also { v.rootView.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, from, start)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, start + i * 16L)
        send(MotionEvent.ACTION_UP, to, start + 176L)
        app.idle()
    }

    /** Hands the result [from] finished with back to [to], which started it. */
    private fun returnResult(from: Activity, to: Activity) {
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        app.idle()
    }

    /** Calls the stand-in server directly (curl: the JDK's TLS clashes with the sandbox's Conscrypt). */
    private fun call(method: String, path: String, body: String? = null): String {
        val p = ProcessBuilder(listOf("curl", "-sk", "--resolve", "survey.localtest:443:" + System.getProperty("survey.stub.bind", "127.0.0.1"),
            "-X", method, survey + path) + (body?.let { listOf("-H", "Content-Type: application/json", "-d", it) } ?: emptyList())).start()
        return p.inputStream.bufferedReader().readText().also { p.waitFor() }
    }

    /** The survey's reports screen, with the extras the survey screens send. */
    private fun openReports(): ReportsActivity {
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        app.waitFor("Total surveys")
        val reports = app.launch(ReportsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ReportsActivity::class.java)
            .putExtra("surveyId", "2001").putExtra("portalId", "1101").putExtra("departmentId", "1201")
            .putExtra("isShared", false).putExtra("surveyName", "Customer Satisfaction 2026"))
        app.waitFor("Which features do you use?")
        return reports
    }

    /** The reports screen's filter item: the filter list. */
    private fun openFilterList(): Activity {
        shadowOf(openReports()).clickMenuItem(R.id.action_filter)
        app.followStarted()
        app.waitFor("All Responses")
        return app.current
    }

    /** The filter list's "create filter" item: the new filter form. */
    private fun openFilterForm(): Activity {
        shadowOf(openFilterList()).clickMenuItem(R.id.action_create_filter)
        app.followStarted()
        app.waitFor(string(R.string.create_filter))
        return app.current
    }

    private fun rows(cond: Activity) = cond.findViewById<ViewGroup>(R.id.conditions_layout).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    /** The form's "add condition" button, the question picker's [question], [setUp] on the condition screen, its tick. */
    private fun addCondition(form: Activity, question: String, setUp: (Activity) -> Unit) {
        tap(form.findViewById(R.id.add_condition_layout_button))
        val cond = app.current
        assertEquals(AddQuestionConditionActivity::class.java, cond.javaClass)
        tap(cond.findViewById(R.id.selected_question_sub_layout)) // "Select question"
        app.waitFor(question)
        tap(onScreen().first { it is TextView && it.isShown && it.text.toString() == question })
        returnResult(app.activities.last(), cond)
        assertEquals(question, text(cond.findViewById(R.id.selected_question)).substringAfter(". "))
        setUp(cond)
        shadowOf(cond).clickMenuItem(R.id.add_question_condition_tick)
        assertTrue(cond.isFinishing)
        returnResult(cond, form)
    }

    /** The cards of the question conditions on the form. */
    private fun cards(form: Activity) = form.findViewById<ViewGroup>(R.id.questions_conditions_list_layout).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    @Test
    fun aBetweenConditionShowsItsSecondValueAndIsSavedWithTheFilter() {
        val list = openFilterList()
        // the list marks the current filter ("All Responses") and offers editing the user's own
        val row = { name: String -> onScreen().first { it.id == R.id.filter_item_layout && views(it).any { v -> v is TextView && v.text.toString() == name } } }
        seen(row("All Responses").findViewById(R.id.selected_filter_image))
        seen(row("Completed only").findViewById(R.id.filter_edit_icon))
        shadowOf(list).clickMenuItem(R.id.action_create_filter)
        app.followStarted()
        app.waitFor(string(R.string.create_filter))
        val form = app.current
        for (id in listOf(R.id.match_condition, R.id.match_all, R.id.match_any, R.id.partial_responses_checkbox, R.id.completed_responses_checkbox,
                R.id.disqualified_responses_checkbox, R.id.add_cond_desc_text, R.id.add_condition_layout_button)) seen(form.findViewById(id))
        // the survey has two collectors: their row shows, and a tap on it opens the collector picker
        assertEquals(string(R.string.no_collectors_selected), text(seen(form.findViewById(R.id.collector_qns_count))))
        tap(form.findViewById(R.id.collector_qns_count))
        assertEquals(SelectCollectorsActivity::class.java, app.current.javaClass)
        app.current.finish()

        addCondition(form, "Overall satisfaction") { cond ->
            val first = rows(cond).single()
            for (id in listOf(R.id.condition_name, R.id.choice_value_spinner, R.id.option_image)) seen(first.findViewById(id))
            assertFalse(first.findViewById<View>(R.id.from_date_layout).isShown)
            pick(first.findViewById(R.id.condition_name), string(R.string.cond_val_between))
            // "between" shows its second value: "and" and the lower bound
            assertEquals(string(R.string.tag_and), text(seen(first.findViewById(R.id.and_cond))))
            pick(first.findViewById(R.id.choice_value_spinner_from), "2")
            pick(first.findViewById(R.id.choice_value_spinner), "4")
            // the row's options: "add" puts a second row under it, whose options delete it again
            tap(first.findViewById(R.id.option_image))
            tap(onScreen().first { it.id == R.id.add_option_layout })
            assertEquals(2, rows(cond).size)
            for (id in listOf(R.id.condition_name, R.id.choice_value_spinner, R.id.option_image)) seen(rows(cond)[1].findViewById(id))
            tap(rows(cond)[1].findViewById(R.id.option_image))
            tap(onScreen().first { it.id == R.id.delete_option_layout })
            app.eventually { assertEquals(listOf(first), rows(cond)) }
        }
        // the form's card shows the question and its condition
        val card = cards(form).single()
        assertEquals("Overall satisfaction", text(seen(card.findViewById(R.id.question_name))))
        assertEquals(listOf(string(R.string.cond_val_between) + " - ", "2-4"),
            listOf(R.id.condition_name, R.id.choice_value_spinner).map { text(seen(card.findViewById(it))) })

        form.findViewById<EditText>(R.id.filter_name).setText("Middle ratings")
        tap(form.findViewById(R.id.match_any))
        tap(form.findViewById(R.id.completed_responses_checkbox))
        shadowOf(form).clickMenuItem(R.id.create_item)
        app.eventually { assertTrue(form.isFinishing) }
        val saved = JSONArray(call("GET", "reports/filters")).let { l -> l.getJSONObject(l.length() - 1) }
        val stored = JSONObject(call("GET", "reports/filters/" + saved.getString("id")))
        assertEquals(listOf("Middle ratings", "or"), listOf(stored.getString("name"), stored.getString("operator")))
        val conditions = stored.getJSONArray("conditions").let { c -> (0 until c.length()).map { c.getJSONObject(it) } }
        assertEquals(listOf("response_status_condition", "rating_condition"), conditions.map { it.getString("type") })
        assertEquals("completed", conditions[0].getString("status"))
        assertEquals(listOf("3005", "2", "4"), listOf("questionId", "rating", "ratingUpto").map { conditions[1].getString(it) })
    }

    @Test
    fun theConditionCardOpensItsConditionAndItsDeletePageRemovesIt() {
        val form = openFilterForm()
        addCondition(form, "How did you hear about us?") { cond -> pick(rows(cond).single().findViewById(R.id.choice_value_spinner), "Friend") }
        val card = cards(form).single()
        assertEquals(listOf(string(R.string.cond_val_equals) + " - ", "Friend"),
            listOf(R.id.condition_name, R.id.choice_value_spinner).map { text(seen(card.findViewById(it))) })

        // a tap on the card opens its condition to edit
        tap(card.findViewById(R.id.question_conditions_details_layout))
        val edit = app.current
        assertEquals(AddQuestionConditionActivity::class.java, edit.javaClass)
        assertEquals("How did you hear about us?", text(seen(edit.findViewById(R.id.selected_question))).substringAfter(". "))
        val row = rows(edit).single()
        assertEquals("Friend", row.findViewById<Spinner>(R.id.choice_value_spinner).selectedItem)
        assertFalse(row.findViewById<View>(R.id.from_date_layout).isShown) // no second value for "equals"
        edit.finish()

        // sliding the card shows its delete page; a tap there removes the card and the condition
        val delete = card.findViewById<View>(R.id.question_conditions_delete_layout)
        fun inCard() = listOf(card, delete).map { IntArray(2).also { at -> it.getLocationInWindow(at) }[0] }
            .let { (c, d) -> d >= c && d < c + card.width }
        assertFalse(inCard())
        card.requestRectangleOnScreen(Rect(0, 0, card.width, card.height), true) // the user scrolls the form to the card
        app.idle()
        swipeLeft(card)
        assertTrue(inCard())
        tap(delete)
        app.eventually { assertEquals(emptyList<View>(), cards(form)) }
        form.findViewById<EditText>(R.id.filter_name).setText("No conditions")
        shadowOf(form).clickMenuItem(R.id.create_item)
        app.waitFor(string(R.string.invalid_resp_condition_desc))
    }

    @Test
    fun aFilterWithOnlyAnEndDateOpensWithItAndKeepsItWhenSaved() {
        val id = JSONObject(call("POST", "reports/filters", """{"name": "Until March", "operator": "and", "conditions":
            [{"type": "date_condition", "operator": "less_than_equal", "endDate": "03/31/2026", "id": "0"}]}""")).getString("id")
        openFilterList()
        val row = onScreen().first { it.id == R.id.filter_item_layout && views(it).any { v -> v is TextView && v.text.toString() == "Until March" } }
        tap(row.findViewById(R.id.filter_edit_icon))
        val form = app.current
        assertEquals(CreateFilterActivity::class.java, form.javaClass)
        app.eventually { assertEquals("03/31/2026", text(seen(form.findViewById(R.id.to_date)))) }
        assertEquals("", text(form.findViewById(R.id.from_date)))
        shadowOf(form).clickMenuItem(R.id.create_item)
        app.eventually { assertTrue(form.isFinishing) }
        val date = JSONObject(call("GET", "reports/filters/$id")).getJSONArray("conditions").getJSONObject(0)
        assertEquals(listOf("date_condition", "03/31/2026"), listOf(date.getString("type"), date.getString("endDate")))
    }

    @Test
    fun aSaveThatFailedCanBeSentAgain() {
        val form = openFilterForm()
        addCondition(form, "How did you hear about us?") { cond -> pick(rows(cond).single().findViewById(R.id.choice_value_spinner), "Friend") }
        form.findViewById<EditText>(R.id.filter_name).setText("Friends")
        StubServer.stop() // the connection drops
        val toasts = ShadowToast.shownToastCount()
        shadowOf(form).clickMenuItem(R.id.create_item)
        app.eventually { assertTrue(ShadowToast.shownToastCount() > toasts) }
        assertFalse(form.isFinishing)
        StubServer.start() // back: the user saves again
        shadowOf(form).clickMenuItem(R.id.create_item)
        app.eventually { assertTrue(form.isFinishing) }
        val saved = JSONArray(call("GET", "reports/filters")).let { l -> l.getJSONObject(l.length() - 1) }
        assertEquals("Friends", saved.getString("name"))
    }

    @Test
    fun aSurveyWithOneCollectorOffersNoCollectorChoice() {
        shadowOf(openFilterList()).clickMenuItem(R.id.action_create_filter)
        // the intent the filter list sends, for a survey with one collector
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val one = JSONArray().put(JSONArray(sent.getStringExtra("collectors")).getJSONObject(0))
        val form = app.launch(CreateFilterActivity::class.java, sent.putExtra("collectors", one.toString()))
        assertFalse(form.findViewById<View>(R.id.collector_layout).isShown)
        seen(form.findViewById(R.id.add_condition_layout_button))
    }

    @Test
    fun deleteResponsesFilterListMarksThePickedFilter() {
        val reports = openReports()
        reports.deleteResponses()
        app.followStarted()
        app.waitFor(string(R.string.delete_all_response_title))
        tap(onScreen().first { it is TextView && it.isShown && it.text.toString() == string(R.string.delete_all_response_title) })
        app.waitFor("Completed only")
        val rows = onScreen().filter { it.id == R.id.filter_item_layout }
        seen(rows[0].findViewById(R.id.selected_filter_image))
        assertFalse(rows.drop(1).any { it.findViewById<View>(R.id.selected_filter_image).isShown })
    }
}
