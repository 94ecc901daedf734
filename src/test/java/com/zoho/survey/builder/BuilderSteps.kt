package com.zoho.survey.builder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

// Steps on the legacy builder's plain views, shared by SurveyBuilderTest, BuilderPagesTest, BuilderQuestionsTest and ChoiceImageTest.

/** (page index, question) of every server question titled [msg]. */
internal fun questionsTitled(builder: Activity, msg: String): List<Pair<Int, JSONObject>> = survey(builder).getJSONArray("pages").let { p ->
    (0 until p.length()).flatMap { i ->
        val qs = p.getJSONObject(i).getJSONArray("questions")
        (0 until qs.length()).map { qs.getJSONObject(it) }.filter { it.optString("msg") == msg }.map { i to it }
    }
}

private fun viewsOf(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { viewsOf(v.getChildAt(it)) } else listOf(v)

/** Every view of every window (activity, dialogs, popups). */
internal fun allWindowViews(): List<View> {
    val wm = WindowManagerGlobal.getInstance()
    return wm.viewRootNames.mapNotNull { wm.getRootView(it) }.flatMap { viewsOf(it) }
}

internal fun AppDriver.shownViews() = viewsOf(current.window.decorView).filter { it.isShown }

internal fun AppDriver.clickOn(id: Int, index: Int = 0): AppDriver {
    eventually { shownViews().filter { it.id == id }[index] }.performClick(); idle(); followStarted(); return this
}

internal fun AppDriver.enterText(id: Int, text: String, index: Int = 0): AppDriver {
    (eventually { shownViews().filter { it.id == id }[index] } as EditText).setText(text); idle(); return this
}

internal fun AppDriver.pickMenu(id: Int): AppDriver {
    shadowOf(current).clickMenuItem(id); idle(); followStarted(); return this
}

private fun clickUp(view: View) {
    var v: View? = view
    while (v != null && v !is CompoundButton && !v.hasOnClickListeners()) v = v.parent as? View
    checkNotNull(v) { "nothing to tap" }.performClick()
}

/** Taps [text] in any window (a dialog's button, a popup's row), as a finger on it would. */
internal fun AppDriver.tapInPopups(text: String): AppDriver {
    val views = allWindowViews()
    val list = views.filterIsInstance<ListView>().firstNotNullOfOrNull { lv ->
        (0 until lv.adapter.count).firstOrNull { i -> viewsOf(lv.adapter.getView(i, null, lv)).any { (it as? TextView)?.text?.toString() == text } }?.let { lv to it }
    }
    if (list != null) list.first.performItemClick(null, list.second, list.second.toLong())
    else clickUp(checkNotNull(views.lastOrNull { it is TextView && it.isShown && it.text.toString() == text }) { "'$text' not in any window" })
    idle(); followStarted(); return this
}

/** Taps the row showing [text] on the current screen. */
internal fun AppDriver.tapRow(text: String): AppDriver {
    clickUp(eventually { checkNotNull(shownViews().lastOrNull { it is TextView && it.text.toString() == text }) { "'$text' not shown" } })
    idle(); followStarted(); return this
}

/** Opens the more-options popup of the builder's question row titled [title]. */
internal fun AppDriver.openMoreOptions(title: String): AppDriver {
    var row: View = eventually { shownViews().last { it is TextView && it.text.toString() == title } }
    while (row.findViewById<View>(R.id.more_options) == null) row = row.parent as View
    return touch(row.findViewById(R.id.more_options))
}

/** Taps the row of the move/copy screen's list whose question text is [text]. */
internal fun AppDriver.tapQuestionInList(text: String): AppDriver {
    val lv = current.findViewById<ListView>(R.id.pinned_listview)
    (0 until lv.adapter.count).map { lv.adapter.getView(it, null, lv) }
        .last { it.findViewById<TextView>(R.id.question_message)?.text?.toString() == text }.performClick()
    idle(); return this
}

private val delivered = mutableSetOf<Activity>()

/** Hands the result of the screen that just finished above [parent] to it, as the system does. */
internal fun AppDriver.resultTo(parent: Activity): AppDriver {
    val end = System.currentTimeMillis() + 15_000
    fun child() = activities.drop(activities.indexOf(parent) + 1).lastOrNull { it.isFinishing && it !in delivered }
    while (child() == null) { check(System.currentTimeMillis() < end) { "no screen finished; screen: " + screen() }; idle(200) }
    val child = child()!!.also { delivered += it }
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    idle(); followStarted(); return this
}

/** In the builder: adds a question of [type] (the add menu's label) titled [title] with [choices]; returns the editor. */
internal fun AppDriver.addChoiceQuestion(builder: Activity, title: String, choices: List<String>, type: String = "Multiple choice (one answer)",
                                         beforeSave: AppDriver.() -> Unit = {}): AppDriver {
    clickOn(R.id.add_question).tapInPopups(type)
    val editor = current
    enterText(R.id.question_title, title).tap("Choices")
    clickOn(R.id.ch_add_icon, 1)
    choices.forEachIndexed { i, c -> enterText(R.id.ch_item_val, c, i) }
    beforeSave()
    pickMenu(R.id.create_item).resultTo(editor)
    pickMenu(R.id.create_item).resultTo(builder)
    return waitFor(title)
}
