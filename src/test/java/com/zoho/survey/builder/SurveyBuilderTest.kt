package com.zoho.survey.builder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.activity.builder.SurveyBuilderActivity
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The legacy builder that the editSurvey broadcast opens. A tall screen, so every question row is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class SurveyBuilderTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun pageIsAddedAndRenamed() {
        val app = signedIn().createBlank("Trip Survey")
        val builder = app.current as SurveyBuilderActivity
        app.clickId(R.id.add_page)                                   // CreatePageActivity, add mode
        app.enter(R.id.page_name, "Travel").menu(R.id.create_item).returnResultTo(builder)
        app.waitFor("page 2").waitFor("Travel")
        assertEquals(listOf("", "Travel"), pageNames(builder))
        app.tap("Travel")                                            // the page name opens it in edit mode
        app.enter(R.id.page_name, "Travel details").menu(R.id.create_item).returnResultTo(builder)
        app.waitFor("Travel details").print("renamed page")
        assertEquals(listOf("", "Travel details"), pageNames(builder))
    }

    @Test
    fun choiceQuestionIsAddedEditedMovedTrashedAndRestored() {
        val app = signedIn().createBlank("Season Poll")
        val builder = app.current as SurveyBuilderActivity
        app.clickId(R.id.add_page).menu(R.id.create_item).returnResultTo(builder).waitFor("page 2")   // a page to move to
        // add: type, title, three choices
        app.clickId(R.id.add_question).tapInWindows("Multiple choice one ans")
        val editor = app.current
        app.enter(R.id.question_title, "Best season?").tap("Choices")
        app.clickView(R.id.ch_add_icon, 1)
        listOf("Spring", "Summer", "Autumn").forEachIndexed { i, c -> app.enterIn(R.id.ch_item_val, i, c) }
        app.menu(R.id.create_item).returnResultTo(editor)
        app.menu(R.id.create_item).returnResultTo(builder)
        app.waitFor("Best season?")
        val q = question(builder, "Best season?")!!
        assertEquals(listOf("Spring", "Summer", "Autumn"), q.second.getJSONArray("options").let { o -> (0 until o.length()).map { o.getJSONObject(it).getString("msg") } })
        // edit the title
        app.tapView("Best season?").enter(R.id.question_title, "Best season of the year?").menu(R.id.create_item).returnResultTo(builder)
        app.waitFor("Best season of the year?")
        assertEquals(0, question(builder, "Best season of the year?")!!.first)            // edited on the server, on page 1
        // move it to the other page
        app.moreOptions("Best season of the year?").tapInWindows("Move")
        app.tapListItem(R.id.pinned_listview, "No questions found")     // the second page (both show empty without the moved question)
        app.menu(R.id.move_item).returnResultTo(builder)
        assertEquals(1, question(builder, "Best season of the year?")!!.first)
        app.waitFor("Best season of the year?")
        // trash it, then restore it from the trash
        app.moreOptions("Best season of the year?").tapInWindows("Delete")
        app.idle(4000)
        assertTrue(question(builder, "Best season of the year?")!!.second.optBoolean("trashed"))
        app.clickId(R.id.add_question).tapInWindows("Trash")
        app.waitFor("Best season of the year?").tapView("Best season of the year?").clickId(R.id.restore_qns).returnResultTo(builder)
        assertFalse(question(builder, "Best season of the year?")!!.second.optBoolean("trashed"))
        app.waitFor("Best season of the year?").print("restored")
    }
}

/** (page index, question) of the server's question titled [msg]. */
private fun question(builder: Activity, msg: String): Pair<Int, JSONObject>? = survey(builder).getJSONArray("pages").let { p ->
    (0 until p.length()).firstNotNullOfOrNull { i ->
        val qs = p.getJSONObject(i).getJSONArray("questions")
        (0 until qs.length()).map { qs.getJSONObject(it) }.firstOrNull { it.optString("msg") == msg }?.let { i to it }
    }
}

/** From the list's create button: a blank survey named [name], ending in the builder on it. */
internal fun AppDriver.createBlank(name: String): AppDriver {
    tap("Create Icon").waitFor("CREATE").typeFirstField(name).tap("CREATE")
    return waitForBuilder(name)
}

/** Waits until the builder is open on the survey [name]. */
internal fun AppDriver.waitForBuilder(name: String): AppDriver {
    val end = System.currentTimeMillis() + 20_000
    while (current !is SurveyBuilderActivity) { check(System.currentTimeMillis() < end) { "no builder: " + screen() }; idle(200); followStarted() }
    return waitFor(name)
}

internal fun survey(builder: Activity): JSONObject = builder.intent.run {
    JSONObject(URL("https://survey.localtest/api/v1/private/portals/${getStringExtra("portalId")}/departments/" +
        "${getStringExtra("departmentId")}/surveys/${getStringExtra("surveyId")}").readText())
}

internal fun pageNames(builder: Activity) = survey(builder).getJSONArray("pages").let { p ->
    (0 until p.length()).map { p.getJSONObject(it).optString("name") }
}

private fun AppDriver.clickId(id: Int): AppDriver {
    current.findViewById<View>(id).performClick(); idle(); followStarted(); return this
}

private fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

private fun windowViews(): List<View> {
    val wm = WindowManagerGlobal.getInstance()
    return wm.viewRootNames.mapNotNull { wm.getRootView(it) }.flatMap { views(it) }
}

private fun AppDriver.shown() = views(current.window.decorView).filter { it.isShown }

/** Taps [text] in any window (a popup's list or row), as a finger on it would. */
private fun AppDriver.tapInWindows(text: String): AppDriver {
    val views = windowViews()
    val list = views.filterIsInstance<ListView>().firstNotNullOfOrNull { lv ->
        (0 until lv.adapter.count).firstOrNull { i -> (lv.adapter.getView(i, null, lv) as? View)?.let { v -> (listOf(v) + if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList()).any { (it as? TextView)?.text?.toString() == text } } == true }?.let { lv to it }
    }
    if (list != null) list.first.performItemClick(null, list.second, list.second.toLong())
    else clickUp(checkNotNull(views.lastOrNull { it is TextView && it.text.toString() == text }) { "'$text' not in any window" })
    idle(); followStarted(); return this
}

private fun clickUp(view: View) {
    var v: View? = view
    while (v != null && v !is CompoundButton && !v.hasOnClickListeners()) v = v.parent as? View
    checkNotNull(v) { "nothing to tap" }.performClick()
}

/** Taps the row that shows [text] (the listener sits on the row, not on the text). */
private fun AppDriver.tapView(text: String): AppDriver {
    clickUp(checkNotNull(shown().lastOrNull { it is TextView && it.text.toString() == text }) { "'$text' not shown" })
    idle(); followStarted(); return this
}

/** The question row's more-options icon. */
private fun AppDriver.moreOptions(title: String): AppDriver {
    var row: View = shown().last { it is TextView && it.text.toString() == title }
    while (row.findViewById<View>(R.id.more_options) == null) row = row.parent as View
    row.findViewById<View>(R.id.more_options).performClick(); idle(); return this
}

private fun AppDriver.tapListItem(listId: Int, text: String): AppDriver {
    val lv = current.findViewById<ListView>(listId)
    val views = (0 until lv.adapter.count).map { lv.adapter.getView(it, null, lv) }
    views.last { v -> v.findViewById<TextView>(R.id.question_message)?.text?.toString() == text }.performClick()
    idle(); return this
}

private fun AppDriver.clickView(id: Int, index: Int): AppDriver {
    shown().filter { it.id == id }[index].performClick(); idle(); return this
}

private fun AppDriver.enterIn(id: Int, index: Int, text: String): AppDriver {
    (shown().filter { it.id == id }[index] as EditText).setText(text); idle(); return this
}

private fun AppDriver.enter(id: Int, text: String): AppDriver {
    current.findViewById<EditText>(id).setText(text); idle(); return this
}

private fun AppDriver.menu(id: Int): AppDriver {
    shadowOf(current).clickMenuItem(id); idle(1000); followStarted(); return this
}

/** Hands the result of the screen that just finished above [parent] to it, as the system does. */
private fun AppDriver.returnResultTo(parent: Activity): AppDriver {
    val end = System.currentTimeMillis() + 15_000
    fun child() = activities.drop(activities.indexOf(parent) + 1).lastOrNull { it.isFinishing && it !in delivered }
    while (child() == null) { check(System.currentTimeMillis() < end) { "no screen finished; screen: " + screen() }; idle(200) }
    val child = child()!!.also { delivered += it }
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    idle(); followStarted(); return this
}

private val delivered = mutableSetOf<Activity>()
