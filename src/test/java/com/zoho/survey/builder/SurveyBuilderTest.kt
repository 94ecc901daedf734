/*
 * Drives the legacy survey builder with the view steps from BuilderSteps and checks each change on
 * the stub server. Most tests first reach the builder through createBlank; the two tablet-sized
 * tests open existing surveys from the list instead. Sub-screens are saved with create_item or
 * move_item. resultTo(builder) then hands their result back, because under Robolectric the builder
 * does not receive it otherwise. survey() fetches the builder's survey using the ids in its
 * launching intent, and each call refetches it, so assertions see the server state after the
 * latest step.
 */
package com.zoho.survey.builder

import android.app.Activity
import android.widget.ImageView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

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
        // No page_name is entered before this save, so the first page keeps an empty name.
        app.clickOn(R.id.add_page)                                   // CreatePageActivity, add mode
        app.enterText(R.id.page_name, "Travel").pickMenu(R.id.create_item).resultTo(builder)
        app.waitFor("page 2").waitFor("Travel")
        // The first page is unnamed, so optString in pageNames yields an empty string for it.
        assertEquals(listOf("", "Travel"), pageNames(builder))
        app.tap("Travel")                                            // the page name opens it in edit mode
        app.enterText(R.id.page_name, "Travel details").pickMenu(R.id.create_item).resultTo(builder)
        app.waitFor("Travel details").print("renamed page")
        assertEquals(listOf("", "Travel details"), pageNames(builder))
    }

    @Test
    fun choiceQuestionIsAddedEditedMovedTrashedAndRestored() {
        val app = signedIn().createBlank("Season Poll")
        val builder = app.current as SurveyBuilderActivity
        // A second page is created with the default name, so the question has somewhere to move.
        app.clickOn(R.id.add_page).pickMenu(R.id.create_item).resultTo(builder).waitFor("page 2")   // a page to move to
        // add: type, title, three choices
        app.addChoiceQuestion(builder, "Best season?", listOf("Spring", "Summer", "Autumn"))
        app.eventually { assertTrue(app.screen().containsAll(listOf("Spring", "Summer", "Autumn"))) }   // its choices are drawn in the builder
        // question returns the first match or null, so the non-null assertion fails the test if
        // the question was not saved.
        val q = question(builder, "Best season?")!!
        assertEquals(listOf("Spring", "Summer", "Autumn"), q.second.getJSONArray("options").let { o -> (0 until o.length()).map { o.getJSONObject(it).getString("msg") } })
        // edit the title
        app.tapRow("Best season?").enterText(R.id.question_title, "Best season of the year?").pickMenu(R.id.create_item).resultTo(builder)
        app.waitFor("Best season of the year?")
        // first is the zero-based page index, so 0 means the question is still on page 1.
        assertEquals(0, question(builder, "Best season of the year?")!!.first)            // edited on the server, on page 1
        // move it to the other page
        app.openMoreOptions("Best season of the year?").tapInPopups("Move")
        // tapQuestionInList takes the last row with this text, and here that row is the second
        // page.
        app.tapQuestionInList("No questions found")     // the second page (both show empty without the moved question)
        app.pickMenu(R.id.move_item).resultTo(builder)
        assertEquals(1, question(builder, "Best season of the year?")!!.first)
        app.waitFor("Best season of the year?")
        // trash it, then restore it from the trash
        app.openMoreOptions("Best season of the year?").tapInPopups("Delete")
        // A deleted question stays on the server with trashed set; eventually keeps polling until
        // the flag appears.
        app.eventually { assertTrue(question(builder, "Best season of the year?")!!.second.optBoolean("trashed")) }
        // The add-question menu also holds the entry that opens the trash.
        app.clickOn(R.id.add_question).tapInPopups("Trash")
        app.waitFor("Best season of the year?").tapRow("Best season of the year?").clickOn(R.id.restore_qns).resultTo(builder)
        assertFalse(question(builder, "Best season of the year?")!!.second.optBoolean("trashed"))
        app.waitFor("Best season of the year?").print("restored")
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h3000dp")
    fun editOnADraftOpensTheBuilderOnItOnATablet() {
        val app = signedIn()
        // The button text is read from the app's resources, so the test follows the resource
        // rather than a fixed literal.
        app.waitFor("Website Usability (draft)").tap("Website Usability (draft)").waitFor(string(R.string.edit)).tap(string(R.string.edit))
        app.waitForBuilder("Website Usability (draft)")
        assertEquals("2003", app.current.intent.getStringExtra("surveyId"))
        assertEquals("Your name?", questionTexts(survey(app.current)).first())
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h3000dp")
    fun surveyWithAStarRatingOpensAndEditsInTheBuilder() {
        val app = signedIn()
        app.waitFor("Customer Satisfaction 2026").tap("Customer Satisfaction 2026").waitFor(string(R.string.edit_survey)).tap(string(R.string.edit_survey))
        app.waitForBuilder("Customer Satisfaction 2026").waitFor("Overall satisfaction")
        val builder = app.current
        // Five shown star images that have drawables means every star of the rating row was drawn.
        app.eventually { assertEquals(5, app.shownViews().count { it.id == R.id.single_star_image && (it as ImageView).drawable != null }) }
        app.tapRow("Overall satisfaction").enterText(R.id.question_title, "Overall rating").pickMenu(R.id.create_item).resultTo(builder)
        app.waitFor("Overall rating")
        // Editing only the title must leave the question's type as star_rating.
        assertEquals("star_rating", questionsTitled(builder, "Overall rating").single().second.getString("type"))
    }
}

/**
 * Resolves a string resource against the Robolectric application.
 */
private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

/** (page index, question) of the server's question titled [msg]. */
private fun question(builder: Activity, msg: String) = questionsTitled(builder, msg).firstOrNull()

/** From the list's create button: a blank survey named [name], ending in the builder on it. */
internal fun AppDriver.createBlank(name: String): AppDriver {
    // Types the name through typeFirstField, which relies on the name field being the first
    // editable Compose field in the dialog.
    tap("Create Icon").waitFor("CREATE").typeFirstField(name).tap("CREATE")
    return waitForBuilder(name)
}

/** Waits until the builder is open on the survey [name]. */
internal fun AppDriver.waitForBuilder(name: String): AppDriver {
    // Allows up to 20 seconds, polling every 200 ms and following started activities, until the
    // builder is current; on timeout the check fails and the message includes the current screen.
    val end = System.currentTimeMillis() + 20_000
    while (current !is SurveyBuilderActivity) { check(System.currentTimeMillis() < end) { "no builder: " + screen() }; idle(200); followStarted() }
    return waitFor(name)
}

/**
 * Requires the activity's intent to carry portalId, departmentId and surveyId extras.
 */
internal fun survey(builder: Activity): JSONObject = builder.intent.run {
    JSONObject(URL("https://survey.localtest/api/v1/private/portals/${getStringExtra("portalId")}/departments/" +
        "${getStringExtra("departmentId")}/surveys/${getStringExtra("surveyId")}").readText())
}

/**
 * A page without a name gives an empty string, so page positions line up with the server's pages.
 */
internal fun pageNames(builder: Activity) = survey(builder).getJSONArray("pages").let { p ->
    (0 until p.length()).map { p.getJSONObject(it).optString("name") }
}
