/*
 * Robolectric tests of copying a question and emptying the trash in the builder. Each test creates
 * a blank survey, adds a choice question, drives popups and menus, then checks both the survey
 * data read through questionsTitled and what the screen shows. resultTo hands each screen's result
 * back to the builder before its data is read.
 */
package com.zoho.survey.builder

import android.view.View
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.activity.builder.SurveyBuilderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Copying a question and emptying the trash in the legacy builder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class BuilderQuestionsTest {
    /**
     * Each test starts its own stub server run, and stop ends it after the test.
     */
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun questionIsCopiedAfterItself() {
        val app = signedIn().createBlank("Lunch Poll")
        val builder = app.current as SurveyBuilderActivity
        app.addChoiceQuestion(builder, "Favourite dish?", listOf("Soup", "Salad", "Pasta"))
        app.openMoreOptions("Favourite dish?").tapInPopups("Clone")          // the copy screen
        app.tapQuestionInList("Favourite dish?").pickMenu(R.id.move_item).resultTo(builder)
        val copies = questionsTitled(builder, "Favourite dish?")
        // Both pairs carry 0 as their first value. The ids differ and the option counts match, so
        // the copy is a separate question with the same options.
        assertEquals(listOf(0, 0), copies.map { it.first })
        assertNotEquals(copies[0].second.getString("id"), copies[1].second.getString("id"))
        assertEquals(copies[0].second.getJSONArray("options").length(), copies[1].second.getJSONArray("options").length())
        // The title must show twice on screen, not only in the data.
        app.eventually { assertEquals(2, app.screen().count { it == "Favourite dish?" }) }
        app.print("copied")
    }

    @Test
    fun emptyingTheTrashRemovesTrashedQuestions() {
        val app = signedIn().createBlank("Snack Poll")
        val builder = app.current as SurveyBuilderActivity
        app.addChoiceQuestion(builder, "Sweet or salty?", listOf("Sweet", "Salty", "Both"))
        app.openMoreOptions("Sweet or salty?").tapInPopups("Delete")
        // Delete only marks the question trashed, so it stays in the data until the trash is
        // emptied.
        app.eventually { assertTrue(questionsTitled(builder, "Sweet or salty?").single().second.optBoolean("trashed")) }
        app.clickOn(R.id.add_question).tapInPopups("Trash").waitFor("Sweet or salty?")
        // each tab's page: the questions page lists the trashed question without the empty-trash text
        fun pages() = app.shownViews().filter { it.id == R.id.trashed_qns_scroll_view }
        fun lists(page: View) = arrayListOf<View>().also { page.findViewsWithText(it, "Sweet or salty?", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        // single fails if no page, or more than one page, lists the trashed question.
        app.eventually { assertFalse(pages().single { lists(it) }.findViewById<View>(R.id.empty_survey_list).isShown) }
        app.pickMenu(R.id.empty_trash).tapInPopups("Yes").resultTo(builder)
        // After emptying, no question with this title is left in the data, trashed or not.
        assertTrue(questionsTitled(builder, "Sweet or salty?").isEmpty())
        // reopened, the emptied trash says so on every page
        app.clickOn(R.id.add_question).tapInPopups("Trash")
        // There must be exactly two pages, and each shows the empty-trash text.
        app.eventually { assertTrue(pages().size == 2 && pages().all { it.findViewById<View>(R.id.empty_survey_list).isShown }) }
    }
}
