package com.zoho.survey.builder

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Copying an existing survey from the create screen's third tab (a class of its own: the list pages once per JVM). */
@RunWith(RobolectricTestRunner::class)
class CopySurveyTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun copyCreatesASurveyWithTheSourcesPagesAndQuestions() {
        val app = signedIn()
        app.tap("Create Icon").waitFor("CREATE").tap("COPY A SURVEY").waitFor("Product Launch Poll").print("copy list")
        app.tap("Customer Satisfaction 2026").waitFor("1. How did you hear about us?").print("copy preview")
        app.tap("SELECT").typeInAnyWindow("Survey name", "Customer Copy").tapInAnyWindow("CREATE")
        app.waitForBuilder("Customer Copy").print("builder")
        val copy = survey(app.current)
        val source = api("portals/1101/departments/1201/surveys/2001").getJSONObject(0)
        assertEquals(source.getJSONArray("pages").length(), copy.getJSONArray("pages").length())
        assertEquals(questionTexts(source), questionTexts(copy))
        app.eventually { assertTrue(app.screen().containsAll(listOf("Search engine", "Friend", "Advertisement"))) }   // the first question's choices are drawn
        app.current.onBackPressed()                                   // the builder goes back to the list
        app.followStarted()
        app.eventually(30) { assertTrue("Customer Copy" in ownTexts(app)) }   // its own window: the create dialog below still shows the name
        app.print("list")
    }
}

/** The texts of the current activity's own window (not of the dialogs the screens below left open). */
private fun ownTexts(app: AppDriver): List<String> {
    fun views(v: View): List<View> = if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    return views(app.current.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
}
