package com.zoho.survey.surveylist

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.util.constants.DatabaseConstants
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The survey list part, from the start against the stand-in server's sample data (department Marketing). */
// The settings test runs last: after it, a later sign-in in the same JVM stays on the loading screen (see the report).
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SurveyListJobsTest {
    @Before fun server() = StubServer.start()
    // The data store outlives a test in this JVM: the next test starts from no stored portal, as after a fresh install.
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    private val app = AppDriver()

    private fun signIn() {
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        see("Customer Satisfaction 2026")
    }

    @Test
    fun filtersListEachStatusAndTheDrawerCountsMatch() {
        signIn()
        val shown = texts()
        assertEquals("4", shown[shown.indexOf("Total surveys") - 1])
        assertEquals("2", shown[shown.indexOf("Published") - 1])
        assertEquals("1", shown[shown.indexOf("drafts") - 1])
        press("Filter Icon"); press("Closed")
        see("Spring Event 2026"); gone("Customer Satisfaction 2026")
        press("Filter Icon"); press("Draft")
        see("Website Usability (draft)"); gone("Spring Event 2026")
        press("Filter Icon"); press("Published")
        see("Product Launch Poll"); see("Customer Satisfaction 2026"); gone("Website Usability (draft)")
    }

    @Test
    fun searchForAWordTwoSurveysHoldListsThoseTwo() {
        signIn()
        press("Search Icon")
        enter("2026")
        see("Spring Event 2026"); see("Customer Satisfaction 2026")
        assertTrue(texts().none { it == "Product Launch Poll" || it == "Website Usability (draft)" })
    }

    @Test
    fun sharedWithMeListsTheSharedSurveys() {
        signIn()
        press("Shared with me")
        see("Partner Feedback (shared)"); see("Vendor Review (shared)")
        gone("Customer Satisfaction 2026")
    }

    @Test
    fun detailsShowTheServersCounts() {
        signIn()
        press("Customer Satisfaction 2026")
        see("Completed")
        val shown = texts()
        assertEquals("8", shown[shown.indexOf("Total responses") - 1])
        assertEquals("6", shown[shown.indexOf("Completed") - 1])
        assertTrue(shown.joinToString("|"), shown.contains("14visits") && shown.contains("Last response on"))
    }

    @Test
    fun publishingADraftShowsItsLink() {
        signIn()
        press("Website Usability (draft)")
        press("Publish")
        see("https://survey.localtest/zs/")
    }

    @Test
    fun closeThenReopenFlipsTheStatusOnTheServer() {
        signIn()
        press("Product Launch Poll")
        press("Close survey"); press("Yes")
        see("Open survey")
        press("More"); press("Filter Icon"); press("Closed")
        see("Product Launch Poll"); see("Spring Event 2026")
        press("Product Launch Poll")
        press("Open survey"); press("Yes")
        see("Close survey")
        press("More"); press("Filter Icon"); press("Closed")
        gone("Product Launch Poll")
    }

    @Test
    fun previewOpensTheSurveyInTheWebview() {
        signIn()
        press("Website Usability (draft)")
        press("Preview")
        see("Website Usability (draft)")
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        val web = all(app.current.window.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("devicenewpreview.do?surveyid=2003&portalid=1101&zsgid=1201"))
    }

    @Test
    fun departmentSwitchListsThatDepartmentsSurveys() {
        signIn()
        press("Toggle drawer"); app.idle(1000)
        press("Marketing"); press("Human Resources")
        see("Staff Onboarding Check"); gone("Customer Satisfaction 2026")
    }

    @Test
    fun logoutReturnsToTheTourAndClearsTheStoredList() {
        signIn()
        assertTrue(storedSurveys() > 0)
        press("Drawer logout"); press("Yes")
        app.waitFor("Sign up")
        assertEquals(0, storedSurveys())
    }

    // --- driving helpers: all windows of the current activity (dialogs too), with a layout pass each step,
    // as a device's frame would do (Robolectric draws no frames, so Compose's own re-layout never runs).

    private fun storedSurveys(): Int = RuntimeEnvironment.getApplication().getDatabasePath(DatabaseConstants.SURVEY_DATABASE)
        .let { SQLiteDatabase.openDatabase(it.path, null, SQLiteDatabase.OPEN_READONLY) }
        .use { db -> db.rawQuery("select count(*) from survey_listing_table", null).use { it.moveToFirst(); it.getInt(0) } }

    private fun views(v: View): List<View> =
        if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun roots(): List<ViewRootForTest> =
        (listOf(app.current.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { views(it) }.filterIsInstance<ViewRootForTest>()

    // AppDriver leaves the activities it followed from running; as the system would, the ones behind the
    // current one are stopped (destroyed when finishing), so only the current one takes navigation events.
    private fun frame() {
        app.activities.filter { it !== app.current }.forEach {
            val registry = (it as ComponentActivity).lifecycle as LifecycleRegistry
            val state = if (it.isFinishing) Lifecycle.State.DESTROYED else Lifecycle.State.CREATED
            if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.currentState = state
        }
        roots().forEach { it.measureAndLayoutForTest() }
        app.idle(150); app.followStarted()
        roots().forEach { it.measureAndLayoutForTest() }
    }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun label(n: SemanticsNode): String? = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text?.ifEmpty { null }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    private fun texts() = nodes().mapNotNull { label(it) }

    private fun until(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        frame()
        while (!ok()) {
            check(System.currentTimeMillis() < end) { "$what; ${app.activities.map { it.javaClass.simpleName + ":" + it.isFinishing + ":" + (it as ComponentActivity).lifecycle.currentState }} ${views(app.current.window.decorView).map { it.javaClass.simpleName }} screen:\n" + texts().joinToString("\n") }
            frame()
        }
    }

    private fun see(text: String) = until("'$text' not shown") { texts().any { it.contains(text) } }

    private fun gone(text: String) = until("'$text' still shown") { texts().none { it.contains(text) } }

    private fun find(text: String): SemanticsNode =
        nodes().let { all -> all.lastOrNull { label(it) == text } ?: all.lastOrNull { label(it)?.contains(text) == true } }!!

    private fun press(text: String) {
        see(text)
        var n: SemanticsNode? = find(text)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        checkNotNull(n?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "'$text' can't be tapped" }.invoke()
        frame()
    }

    private fun enter(value: String) {
        until("no text field") { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        frame()
    }

    // The switch of a settings row: the first toggleable node after the row's label.
    private fun switchNextTo(text: String): SemanticsNode {
        val label = find(text)
        val siblings = label.parent!!.children
        return siblings.drop(siblings.indexOfFirst { it.id == label.id } + 1)
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
    }

    private fun stateNextTo(text: String) = switchNextTo(text).config[SemanticsProperties.ToggleableState]

    private fun toggle(text: String) {
        switchNextTo(text).config[SemanticsActions.OnClick].action!!.invoke()
        frame()
    }
}
