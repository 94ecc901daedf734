/*
 * Drives the survey builder through AppDriver with real touch events. The finger helper sends down
 * and up at a view's laid-out position, then opens any activity that the tap started. assertShows
 * checks that a control is visible, has a size and carries an image or text. StubServer is
 * restarted for each test, so every test begins from the same server data. After a change is
 * saved, tests read the survey JSON held by the builder activity they kept. The class qualifiers
 * give a 600dp-wide, 3000dp-tall screen, so the builder takes its sw600dp resources; the phone
 * test overrides them.
 */
package com.zoho.survey.builder

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.activity.builder.CreatePageActivity
import com.zoho.survey.activity.builder.MultipleChoiceOptionsActivity
import com.zoho.survey.activity.survey.CreateSurveyActivity
import com.zoho.survey.activity.survey.MoveQuestionActivity
import com.zoho.survey.activity.survey.TrashedQnsListActivity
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
import org.robolectric.annotation.Config

/** The builder's controls on a tablet, each found where it is laid out and tapped there, as a finger would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w600dp-h3000dp")
class BuilderControlsTest {
    /**
     * start() stops any earlier process first, so each test gets a fresh copy of the sample data.
     */
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun questionMenuMovesAQuestionBeforeAndAfterAnother() {
        // The builder activity is kept because app.current moves to each editor that opens, and
        // results are sent back to this one.
        val app = draft()
        val builder = app.current
        // the page's controls: add page, add question, and the question types popup's close image
        app.eventually { listOf(R.id.add_page, R.id.add_question).forEach { assertShows(app.shown(it).single()) } }
        app.finger(app.shown(R.id.add_question).single())
        // icon_selected_img also marks a picked row in other lists, so the parent's id narrows it
        // to the types popup's close image.
        val close = app.eventually { popupViews().single { it.id == R.id.icon_selected_img && (it.parent as View).id == R.id.option_title_adapter_layout } }
        assertShows(close)
        app.finger(close)
        // The popup is gone once its close image is no longer shown.
        app.eventually { assertFalse(close.isShown) }
        // Before: the last question goes before the first
        app.moveWithMenu("Would you come again?", "Your name?", string(R.string.cond_val_lesser_than_date))
        assertEquals(listOf("Would you come again?", "Your name?"), questionTexts(survey(builder)))
        // The saved model is checked at once; the laid-out order is polled until the page shows
        // its rows in the new order.
        app.eventually { assertEquals(listOf("Would you come again?", "Your name?"), app.titlesTopDown(builder)) }
        // After: it goes back after the other
        app.moveWithMenu("Would you come again?", "Your name?", string(R.string.cond_val_greater_than_date))
        // Moving it after the same target restores the original order.
        assertEquals(listOf("Your name?", "Would you come again?"), questionTexts(survey(builder)))
        app.eventually { assertEquals(listOf("Your name?", "Would you come again?"), app.titlesTopDown(builder)) }
    }

    @Test
    fun choiceIsAddedAndRemovedInTheChoiceEditor() {
        val app = draft()
        val builder = app.current
        // Tapping the title opens the question editor, kept as editor to receive the result of the
        // choices screen.
        app.finger(app.eventually { app.shownText("Would you come again?") })      // the question editor
        val editor = app.current
        // Matched by prefix because the row's text begins with the Choices label and may hold
        // more.
        app.finger(app.eventually { app.shown().first { it is TextView && it.text.startsWith(string(R.string.choices)) } })
        val choices = app.eventually { app.current as MultipleChoiceOptionsActivity }
        fun rows() = app.shown(R.id.ch_item_val).map { (it as TextView).text.toString() }
        app.eventually { assertEquals(listOf("Yes", "No"), rows()) }
        // each choice: add and remove images, no image and no weight box for a plain choice question
        listOf(R.id.ch_add_icon, R.id.ch_remove_icon).forEach { id -> assertEquals(2, app.shown(id).onEach { assertShows(it) }.size) }
        assertTrue(app.shown(R.id.ch_img).isEmpty() && app.shown(R.id.weight_val).isEmpty())
        assertShows(app.shown(R.id.predefined_choices).single())
        // add a choice after the first, name it, remove the last
        app.finger(app.shown(R.id.ch_add_icon)[0])
        // Adding inserts an empty choice right after the tapped row.
        app.eventually { assertEquals(listOf("Yes", "", "No"), rows()) }
        // Index 1 is the new blank row.
        app.enterText(R.id.ch_item_val, "Maybe", 1)
        // After the insert, index 2 is "No"; removing it leaves two choices.
        app.finger(app.shown(R.id.ch_remove_icon)[2])
        app.eventually { assertEquals(listOf("Yes", "Maybe"), rows()) }
        // Removing a choice keeps the choices screen open.
        assertTrue(choices === app.current)
        // Saving goes up one screen at a time: the choices go into the question editor, then the
        // editor goes into the builder.
        app.pickMenu(R.id.create_item).resultTo(editor)
        app.pickMenu(R.id.create_item).resultTo(builder)
        val options = questionsTitled(builder, "Would you come again?").single().second.getJSONArray("options")
        // The saved options keep the on-screen order, with each choice's text under msg.
        assertEquals(listOf("Yes", "Maybe"), (0 until options.length()).map { options.getJSONObject(it).getString("msg") })
        app.waitFor("Maybe")
    }

    @Test
    fun dropDownColumnOptionsAndChoiceImagePopupsShowTheirControls() {
        val app = draft()
        val builder = app.current
        // a matrix drop-down: two rows, one column (the second removed) whose options are edited in its popup
        app.finger(app.shown(R.id.add_question).single()).tapInPopups(string(R.string.qt_matrix_dropdown))
        val editor = app.current
        app.enterText(R.id.question_title, "Rate the pages")
        app.finger(app.eventually { app.shown().first { it is TextView && it.text.startsWith(string(R.string.row_labels)) } })
        app.enterText(R.id.ch_item_val, "Home", 0).enterText(R.id.ch_item_val, "Search", 1)
        app.pickMenu(R.id.create_item).resultTo(editor)
        app.finger(app.eventually { app.shown().first { it is TextView && it.text.startsWith(string(R.string.column_labels)) } })
        app.enterText(R.id.ch_item_val, "Speed", 0)
        // Index 1 is the second column; one column is left, as the next line checks.
        app.finger(app.shown(R.id.ch_remove_icon)[1])
        app.eventually { assertEquals(1, app.shown(R.id.ch_item_val).size) }
        // atEnd puts the touch 4px inside the right edge: for a 300px-wide field, x is its left
        // plus 296.
        app.finger(app.shown(R.id.ch_item_val)[0], atEnd = true)                 // the drop-down icon at the field's end
        val save = app.eventually { popupViews().single { it.id == R.id.save_options_button } }
        listOf(save, popupViews().single { it.id == R.id.cancel_button }).forEach { assertShows(it) }
        // Looked up again on each call, because the popup rows change when options are added.
        fun options() = popupViews().filter { it.id == R.id.ch_item_val }
        app.eventually { assertEquals(2, options().size) }
        // Four icons for two options: an add and a remove on each row.
        popupViews().filter { it.id == R.id.ch_add_icon || it.id == R.id.ch_remove_icon }.also { assertEquals(4, it.size) }.forEach { assertShows(it) }
        app.finger(popupViews().filter { it.id == R.id.ch_add_icon }.last())
        app.eventually { assertEquals(3, options().size) }
        // The text is set on the option views directly; the assertions below check that save reads
        // it from them.
        listOf("Fast", "Slow", "Fair").forEachIndexed { i, s -> (options()[i] as TextView).text = s }
        app.finger(save)
        app.eventually { assertFalse(save.isShown) }
        app.pickMenu(R.id.create_item).resultTo(editor)
        app.pickMenu(R.id.create_item).resultTo(builder)
        // One column survives the removal, and its options are the three names in the order they
        // were set.
        val column = questionsTitled(builder, "Rate the pages").single().second.getJSONArray("columns").let { assertEquals(1, it.length()); it.getJSONObject(0) }
        assertEquals("Speed", column.getString("msg"))
        assertEquals(listOf("Fast", "Slow", "Fair"), column.getJSONArray("options").let { o -> (0 until o.length()).map { o.getJSONObject(it).getString("msg") } })
        // an image choice: each choice's image placeholder opens the image popup, whose Cancel closes it
        app.waitFor("Rate the pages")
        app.finger(app.shown(R.id.add_question).single()).tapInPopups(string(R.string.qt_image_type))
        app.enterText(R.id.question_title, "Which logo?")
        app.finger(app.eventually { app.shown().first { it is TextView && it.text.startsWith(string(R.string.choices)) } })
        // An image question shows one image placeholder per choice, two here.
        app.eventually { assertEquals(2, app.shown(R.id.ch_img).onEach { assertShows(it) }.size) }
        app.finger(app.shown(R.id.ch_img)[0])
        val cancel = app.eventually { popupViews().single { it.id == R.id.cancel_button } }
        listOf(cancel, popupViews().single { it.id == R.id.save_options_button }).forEach { assertShows(it) }
        // the gallery's first tile uploads from the device: it opens the photo picker
        val upload = app.eventually { (popupViews().single { it.id == R.id.image_rec_view } as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.upload_image_item) }
        assertShows(upload)
        // This uses touch rather than finger, because finger would follow started activities and
        // try to open the picker as an app screen.
        app.touch(upload)
        checkNotNull(shadowOf(app.current).nextStartedActivityForResult) { "no photo picker opened" }
        // Takes the picker's intent off the application's started list, so a later followStarted
        // does not launch it.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity       // the picker is not an app screen
        app.finger(cancel)
        app.eventually { assertFalse(cancel.isShown) }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")                                      // a phone
    fun questionListFillsAPhoneBelowOneRowOfPageNumbers() {
        val app = signedIn()                                                   // a phone's survey screen has no Edit: a new survey from a template
        app.tap("Create Icon").waitFor("CREATE").tap("TEMPLATES").waitFor("Event Feedback").tap("Event Feedback").waitFor("SELECT")
        app.tap("SELECT").typeInAnyWindow("Survey name", "Team Pulse").tapInAnyWindow("CREATE").waitForBuilder("Team Pulse")
        val builder = app.current
        val strip = builder.findViewById<ViewGroup>(R.id.recyclerview)
        val pager = builder.findViewById<View>(R.id.viewpager)
        val title = app.eventually { app.shownText("How was the event?") }
        var row: View = title
        // Climbs from the title to the first ancestor holding a more_options view, which is the
        // question's row.
        while ((row as? ViewGroup)?.findViewById<View>(R.id.more_options) == null) row = row.parent as View
        // One row of page numbers: the strip is taller than zero yet below twice a page box, so a
        // 40px box allows 1 to 79px.
        app.eventually { assertTrue("strip ${strip.height}, its box ${strip.getChildAt(0).height}", strip.height in 1 until 2 * strip.getChildAt(0).height) }
        // The pager must be taller than one question row, so at least one row fits below the
        // strip.
        assertTrue("pager ${pager.height}, a question row ${row.height}", pager.height > row.height)
        app.finger(title)
        // Tapping the title leaves the builder for a screen with a question title field.
        app.eventually { assertTrue(app.current !== builder && app.shown(R.id.question_title).isNotEmpty()) }
    }

    @Test
    fun pageEditInsertsAQuestionAsAVariable() {
        val app = draft()
        // The untitled page's title opens the page editor.
        app.finger(app.eventually { app.shownText(string(R.string.untitled)) })
        val page = app.eventually { app.current as CreatePageActivity }
        listOf(R.id.insert_variable, R.id.insert_variable_desc).forEach { assertShows(app.shown(it).single()) }
        app.finger(app.shown(R.id.insert_variable).single())
        val param = app.eventually { popupViews().single { it.id == R.id.url_param_name } }
        assertShows(param)
        // the survey has questions and no custom variables: the one list shows, the other is hidden with its group
        assertTrue(popupViews().single { it.id == R.id.questions_layout }.let { it.isShown && it.height > 0 })
        // Read from all windows, since popupViews drops views that are not shown.
        assertFalse(allWindowViews().single { it.id == R.id.custom_variables_layout }.isShown)
        app.finger(popupViews().first { it is TextView && it.text.toString() == "Your name?" })
        // Picking the first question inserts its variable, ${Q-1}, into the page name.
        app.eventually { assertEquals("\${Q-1}", page.findViewById<TextView>(R.id.page_name).text.toString()) }
        // Picking a question closes the variables popup.
        assertFalse(param.isShown)
    }

    @Test
    fun trashedQuestionIsRestoredWithTheRestoreButton() {
        val app = draft()
        val builder = app.current
        app.openMenu("Your name?")
        app.finger(popupViews().single { it is TextView && it.text.toString() == string(R.string.delete) })
        // Deleting marks the question trashed in the survey model; it stays there, still the only
        // question under its title.
        app.eventually { assertTrue(questionsTitled(builder, "Your name?").single().second.optBoolean("trashed")) }
        // The trash entry sits in the add-question popup and opens the trashed questions list.
        app.finger(app.shown(R.id.add_question).single()).tapInPopups(string(R.string.trash))
        app.eventually { app.current as TrashedQnsListActivity }
        // Tapping a trashed question shows its restore button.
        app.finger(app.eventually { app.shownText("Your name?") })
        val restore = app.shown(R.id.restore_qns).single()
        assertShows(restore)
        app.finger(restore).resultTo(builder)
        // Restoring clears the trashed flag on the same question.
        assertFalse(questionsTitled(builder, "Your name?").single().second.optBoolean("trashed"))
    }

    @Test
    fun predefinedChoicesFillTheChoiceList() {
        val app = draft()
        app.finger(app.eventually { app.shownText("Would you come again?") })
        app.finger(app.eventually { app.shown().first { it is TextView && it.text.startsWith(string(R.string.choices)) } })
        app.eventually { app.current as MultipleChoiceOptionsActivity }
        app.finger(app.eventually { app.shown(R.id.predefined_choices).single() })
        // This is the first predefined scale in scaling_arr; picking it fills the choices with
        // agree_disagree_arr, in order.
        val scale = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.scaling_arr)[0]
        app.finger(app.eventually { popupViews().single { it is TextView && it.text.toString() == scale } })
        val agree = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.agree_disagree_arr).toList()
        app.eventually { assertEquals(agree, app.shown(R.id.ch_item_val).map { (it as TextView).text.toString() }) }
    }

    @Test
    fun blankTabCreatesASurveyInTheChosenCategory() {
        val app = signedIn()
        val create = app.openCreateScreen()
        val button = app.eventually { app.shown(R.id.create_survey_button).single() }
        assertShows(button)
        // the category picker: the chosen category's row shows the tick when it opens again
        val spinner = app.shown(R.id.category_type).single() as android.widget.Spinner
        // Waits for the categories to load, so that position 1 exists.
        app.eventually { check(spinner.adapter.count > 1) }
        val category = spinner.adapter.getItem(1).toString()
        app.finger(spinner)
        // The category is chosen in the drop-down popup by its option text.
        app.finger(app.eventually { popupViews().single { it.id == R.id.option_text && (it as TextView).text.toString() == category } })
        app.eventually { assertEquals(1, spinner.selectedItemPosition) }
        app.finger(spinner)
        // When the list is reopened, only the chosen row carries a tick.
        val ticked = app.eventually { popupViews().filter { it.id == R.id.icon_selected_img } }
        assertEquals(1, ticked.size)
        assertShows(ticked.single())
        assertEquals(category, ((ticked.single().parent as ViewGroup).findViewById<TextView>(R.id.option_text)).text.toString())
        app.finger(ticked.single())                                              // picks it again, which closes the list
        app.eventually { assertFalse(ticked.single().isShown) }
        // Closing the list keeps the create screen on top.
        assertTrue(create === app.current)
        app.enterText(R.id.survey_name, "Garden Poll")
        app.finger(button).waitForBuilder("Garden Poll")
        // The new survey in the builder carries the chosen category.
        assertEquals(category, survey(app.current).getString("category"))
    }

    @Test
    fun createScreenOpenedOfflineOffersRetry() {
        val app = signedIn()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // With no active network, the screen shows retry content instead of the create form; the
        // earlier network is kept so it can be put back.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.openCreateScreen()
        val retry = app.eventually { app.shown(R.id.no_network_content).single() }
        assertShows(retry)
        assertTrue(app.shown(R.id.create_survey_button).isEmpty())
        // The network is put back before retry, so the retry finds the device online.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        app.finger(retry)
        app.eventually { assertShows(app.shown(R.id.create_survey_button).single()) }
        // The retry content is gone once the form shows.
        assertFalse(retry.isShown)
    }

    // ---- steps

    /** The older create screen, as it is opened (NewUserActivity1): with the current portal and department. */
    private fun AppDriver.openCreateScreen(): Activity = launch(CreateSurveyActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CreateSurveyActivity::class.java)
            .putExtra("portalId", "1101").putExtra("departmentId", "1201").putExtra("isShared", false))

    /**
     * Strings are read from the app's resources, so the tests follow the labels' current wording.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Sign in → the draft → Edit: the builder on "Website Usability (draft)" (two questions). */
    private fun draft(): AppDriver {
        val app = signedIn()
        // The draft survey opens its details first; Edit then opens the builder.
        app.waitFor("Website Usability (draft)").tap("Website Usability (draft)").waitFor(string(R.string.edit)).tap(string(R.string.edit))
        return app.waitForBuilder("Website Usability (draft)").waitFor("Would you come again?")
    }

    private fun AppDriver.shown(): List<View> = shownViews()
    private fun AppDriver.shown(id: Int): List<View> = shownViews().filter { it.id == id }
    /**
     * last keeps the final match in shownViews' order when the same text appears more than once.
     */
    private fun AppDriver.shownText(text: String): View = shownViews().last { it is TextView && it.text.toString() == text }

    /** Shown views of the popup windows above the current screen. */
    private fun popupViews(): List<View> = allWindowViews().filter { it.isShown && it.rootView.javaClass.simpleName.contains("Popup") }

    /** The question titles of the builder's current page, top to bottom as laid out. */
    private fun AppDriver.titlesTopDown(builder: Activity): List<String> = shownViews().filter { it.id == R.id.qn_title && (it as TextView).text.isNotEmpty() }
        .sortedBy { IntArray(2).also { xy -> it.getLocationInWindow(xy) }[1] }.map { (it as TextView).text.toString() }

    /** Taps the question menu image of the builder row titled [title]. */
    private fun AppDriver.openMenu(title: String) {
        var row: View = eventually { shownText(title) }
        // The same climb as in the phone test: up from the title to the row holding more_options.
        while ((row as? ViewGroup)?.findViewById<View>(R.id.more_options) == null) row = row.parent as View
        val menu = row.findViewById<View>(R.id.more_options)
        assertShows(menu)
        finger(menu)
        // Waits for Move in a popup, which shows that the menu opened.
        eventually { popupViews().single { it is TextView && it.text.toString() == string(R.string.move) } }
    }

    /** Question menu → Move → the target row → Before/After [where] → move. */
    private fun AppDriver.moveWithMenu(question: String, target: String, where: String) {
        val builder = current
        openMenu(question)
        finger(popupViews().single { it is TextView && it.text.toString() == string(R.string.move) })
        val move = eventually { current as MoveQuestionActivity }
        val group = move.findViewById<RadioGroup>(R.id.bef_after_cond_group)
        val buttons = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
        // Pins the order Before then After, which the callers' labels rely on.
        assertEquals(listOf(string(R.string.cond_val_lesser_than_date), string(R.string.cond_val_greater_than_date)), buttons.map { it.text.toString() })
        buttons.forEach { assertShows(it) }
        assertShows(move.findViewById(R.id.jump_to))
        // The row is the parent of the question text, and tapping it selects the target.
        val row = eventually { shown().last { it.id == R.id.question_message && (it as TextView).text.toString() == target } }.parent as View
        finger(row)
        // The selected image confirms the target before Before or After is picked.
        eventually { assertShows(shown().single { it.id == R.id.selected_question_image }) }
        finger(buttons.single { it.text.toString() == where })
        assertTrue(buttons.single { it.text.toString() == where }.isChecked)
        // move_item sends the move back to the kept builder.
        pickMenu(R.id.move_item).resultTo(builder)
    }

    /** A finger's tap on [view] where it is laid out; what it starts opens. */
    private fun AppDriver.finger(view: View, atEnd: Boolean = false) = touch(view, atEnd).also { followStarted() }
}

/** Shown with a size, and with an image or a word. */
private fun assertShows(view: View) {
    assertTrue("$view is not shown", view.isShown)
    assertTrue("$view has no size (${view.width}x${view.height})", view.width > 0 && view.height > 0)
    // Only ImageView and TextView get a third check; a RadioButton counts as a TextView, so its
    // label must not be blank.
    when (view) {
        is ImageView -> assertTrue("$view has no image", view.drawable != null)
        is TextView -> assertTrue("$view has no word", view.text.isNotBlank())
    }
}
