package com.zoho.survey.builder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.activity.builder.NewQuestionActivity
import com.zoho.survey.activity.builder.SurveyBuilderActivity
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

/** The builder's question rows on a tablet: a draft holding one question of each type the builder draws (builder/builder-rows.json). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w600dp-h14000dp")
class BuilderRowsTest {
    @Before fun server() = StubServer.start("src/test/resources/builder/builder-rows.json")
    @After fun stop() = StubServer.stop()

    private val draft = "Every Row (draft)"

    /** Sign in → the draft → Edit, as a user opens the builder on it. */
    private fun openDraft(): AppDriver {
        val app = signedIn()
        val edit = RuntimeEnvironment.getApplication().getString(R.string.edit)
        app.waitFor(draft).tap(draft).waitFor(edit).tap(edit)
        return app.waitForBuilder(draft)
    }

    @Test
    fun everyQuestionRowShowsItsTitleAndContent() {
        val app = openDraft()
        val questions = survey(app.current).getJSONArray("pages").getJSONObject(0).getJSONArray("questions")
        val titles = (0 until questions.length()).map { questions.getJSONObject(it) }.filter { it.has("msg") && !it.has("fields") }.map { it.getString("msg") }
        titles.forEach { app.shown(it) }
        app.shown("About you"); app.shown("A few questions first")
        // every row: its question menu and, on a mandatory question only, the star
        app.eventually { assertEquals(questions.length(), app.shownViews().count { it.id == R.id.more_options && it.sized() && (it as ImageView).drawable != null }) }
        val star = rowOf(app.shown("Your nickname?")).findViewById<TextView>(R.id.mand_star)
        assertTrue(star.sized() && star.text.toString() == "*")
        assertFalse(rowOf(app.shown("Your age?")).findViewById<View>(R.id.mand_star).isShown)
        assertFalse(rowOf(app.shown("First name")).findViewById<View>(R.id.mand_star).isShown)   // a contact row: no title, no star of its own
        // choices in two and three columns, text and image, side by side in order; the next row starts under the first column
        app.sideBySide("Red", "Green"); app.below("Red", "Blue")
        app.sideBySide("Apple", "Banana", "Cherry"); app.below("Apple", "Date")
        app.sideBySide("Cat", "Dog"); app.sideBySide("Sea", "Hill", "Lake")
        for (row in listOf("Pick a pet", "Pick views")) {
            val images = rowOf(app.shown(row)).descendants().filter { it.id == R.id.single_opt_image }
            assertTrue(images.isNotEmpty() && images.all { it.sized() && (it as ImageView).drawable != null })
        }
        // contact fields two to a row, the mandatory one starred
        app.sideBySide("First name", "Last name")
        app.sideBySide("Email address", "Phone number"); app.below("Email address", "City")
        assertTrue((app.shown("Email address").parent as View).findViewById<TextView>(R.id.mand_star).sized())
        assertFalse((app.shown("Phone number").parent as View).findViewById<View>(R.id.mand_star).isShown)
        // image star rating: each image with its caption, its stars and the not-applicable choice
        val imageStars = rowOf(app.shown("Rate the rooms"))
        app.shown("Suite"); app.shown("Studio")
        app.eventually { assertEquals(6, imageStars.descendants().count { it.id == R.id.single_star_image && it.sized() && (it as ImageView).drawable != null }) }
        assertEquals(2, imageStars.descendants().count { it.id == R.id.not_app_msg && it.sized() && (it as TextView).text.toString() == "Not used" })
        assertTrue(imageStars.descendants().filter { it.id == R.id.single_opt_image }.let { i -> i.size == 2 && i.all { it.sized() } })
        // matrix rows: the row's name, then its cells; the drop-down matrix's columns side by side
        val bed = app.shown("Bed")
        val cells = (bed.parent as View).findViewById<ViewGroup>(R.id.col_options_layout)
        app.eventually { assertTrue(cells.childCount == 2 && cells.sized()) }
        assertTrue(bed.top < cells.top)
        app.sideBySide("Transport", "Guide")
        assertTrue(app.shown("Morning").screenY() < app.shown("Transport").screenY())
        app.shown("Evening")
        // a date-only calendar: its icon, no time boxes
        val calendar = rowOf(app.shown("Date of visit?"))
        assertTrue(calendar.findViewById<View>(R.id.image_type_icon).sized())
        assertFalse(calendar.findViewById<View>(R.id.calendar_time_hrs).isShown)
        // the slider's thumb placed at its initial value (4 of 0..10), its labels below; NPS without not-applicable hides that label
        val slider = rowOf(app.shown("How far?"))
        val bar = slider.findViewById<View>(R.id.slider_scale)
        val thumb = slider.findViewById<ImageView>(R.id.slider_thumb)
        app.eventually { assertEquals(bar.width * 40 / 100 - 10, thumb.screenX() - bar.screenX()) }
        assertTrue(thumb.sized() && thumb.drawable != null && bar.width > 0)
        app.shown("Near"); app.shown("Far")
        assertFalse(rowOf(app.shown("Recommend us?")).findViewById<View>(R.id.nps_na_label).isShown)
        // stars and scale points side by side, the scale's labels too
        for ((row, id) in listOf("Rate the stay" to R.id.single_star_image, "Staff were kind" to R.id.scale_val)) app.eventually {
            val points = rowOf(app.shown(row)).descendants().filter { it.id == id && it.sized() }
            assertTrue(row + points.map { it.screenX() to it.screenY() }, points.size == 5 && points.map { it.screenY() }.distinct().size == 1
                && points.zipWithNext().all { (a, b) -> a.screenX() < b.screenX() })
        }
        app.sideBySide("Disagree", "Agree")
        // every answer area shows a box: text box, text area, signature, drop-down, each cell of the drop-down matrix
        val areas = listOf("Your nickname?", "Anything else?", "Sign here").map { rowOf(app.shown(it)).findViewById<View>(R.id.text_area_box) } +
            rowOf(app.shown("Your country?")).findViewById<View>(R.id.bform_drop_down_option_box) +
            rowOf(app.shown("Trip choices")).descendants().filter { it.id == R.id.matrix_drop_down_option_box }
        assertEquals(8, areas.size)
        app.eventually { areas.forEach { assertTrue("$it ${it.width}x${it.height}", it.sized() && it.background != null) } }
        // the file row's word; a signature asking for a name shows its label (a text area doesn't)
        assertTrue(rowOf(app.shown("Choose file")) === rowOf(app.shown("Your photo")))
        val signedBy = app.shown("Signed by")
        assertTrue(rowOf(signedBy) === rowOf(app.shown("Sign here")))
        assertFalse(rowOf(app.shown("Anything else?")).descendants().any { it.isShown && (it as? TextView)?.text.toString() == "Signed by" })
        app.print("builder rows")
        app.touch(signedBy)   // a finger on the signature row's label opens that question
        app.eventually { assertTrue(app.current is NewQuestionActivity) }
    }

    @Test
    fun deletingFromTheQuestionMenuOffersUndoWhichKeepsTheQuestion() {
        val app = openDraft()
        val builder = app.current as SurveyBuilderActivity
        val row = rowOf(app.shown("Your nickname?"))
        val menu = row.findViewById<ImageView>(R.id.more_options)
        assertTrue(menu.sized() && menu.drawable != null)
        app.touch(menu)
        app.tapInPopups("Delete")
        // the two-second countdown: the row shows Undo and the quick-delete icon in place of the question
        val card = row.parent as View
        val undo = card.findViewById<TextView>(R.id.trashed_undo)
        val quickDelete = card.findViewById<ImageView>(R.id.trash_undo_icon)
        assertTrue(undo.sized() && undo.text.toString() == "Undo")
        assertTrue(quickDelete.sized() && quickDelete.drawable != null)
        app.tapRow("Undo")
        app.eventually { assertTrue(row.isShown && !undo.isShown) }
        assertFalse(questionsTitled(builder, "Your nickname?").single().second.optBoolean("trashed"))
    }

    @Test
    fun anEmptyPageOffersToAddAQuestion() {
        val app = signedIn().createBlank("Empty Poll")
        val add = app.shown("Add question")
        assertTrue(add.sized())
        app.tapRow("Add question").tapInPopups("Multiple choice (one answer)")
        app.eventually { assertTrue(app.current is NewQuestionActivity) }
    }
}

private fun View.sized() = isShown && width > 0 && height > 0
private fun View.screenX() = IntArray(2).also { getLocationOnScreen(it) }[0]
private fun View.screenY() = IntArray(2).also { getLocationOnScreen(it) }[1]
private fun View.descendants(): List<View> = if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).descendants() } else listOf(this)

/** The shown, laid-out text view reading [text]. */
private fun AppDriver.shown(text: String): TextView =
    eventually { checkNotNull(shownViews().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text && it.sized() }) { "'$text' not laid out; screen: " + screen() } }

/** The question row (question_view) holding [v]. */
private fun rowOf(v: View): View {
    var row = v
    while (row.findViewById<View>(R.id.more_options) == null) row = row.parent as View
    return row
}

/** [texts] on one line, left to right in that order. */
private fun AppDriver.sideBySide(vararg texts: String) {
    val views = texts.map { shown(it) }
    assertEquals(texts.toList().toString(), 1, views.map { it.screenY() }.distinct().size)
    val xs = views.map { it.screenX() }
    assertTrue(texts.toList().toString() + " " + xs, xs.zipWithNext().all { (a, b) -> a < b })
}

/** [lower] starts a later line, under [upper]. */
private fun AppDriver.below(upper: String, lower: String) {
    val u = shown(upper); val l = shown(lower)
    assertTrue("$lower under $upper", l.screenY() > u.screenY() && l.screenX() == u.screenX())
}
