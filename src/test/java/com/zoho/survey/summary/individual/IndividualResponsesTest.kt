package com.zoho.survey.summary.individual

import android.app.DownloadManager
import android.net.ConnectivityManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.summary.R
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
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

/** Individual responses of survey 2001 (sample data): the report's Individual tab, its notes and tags. */
@RunWith(RobolectricTestRunner::class)
class IndividualResponsesTest {
    @Before fun server() = StubServer.start()
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    @Test
    fun switchingRespondentShowsEachRespondentsAnswers() {
        val app = openIndividualTab()
        // The list comes newest first and the screen opens on its last entry: the oldest response, 5001.
        app.waitFor("8 / 8").seen("5001").seen("Great tool").seen("Search engine").print("response 5001")
        app.seen("<").tap("<").waitFor("7 / 8").seen("5002").seen("Pricing is high").seen("Friend")
        // Offline, going back shows 5001 from the device's copy of that response.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.seen(">").tap(">").waitFor("8 / 8").seen("5001").seen("Great tool")
    }

    @Test
    fun answeredQuestionsLeaveOutWhatTheRespondentSkipped() {
        val app = openIndividualTab()
        app.waitFor("8 / 8").seen("<").tap("<").waitFor("7 / 8").seen("<").tap("<").waitFor("6 / 8").seen("5003")
        // Partial response 5003 answered 2 of the 5 questions; the shown questions include the 3 skipped ones.
        app.eventually { assertTrue(app.allRows().contains("Which features do you use?")) }
        app.tap("View").tap("Answered questions").waitFor("6 / 8").seen("Overall satisfaction")
        val rows = app.allRows()
        assertTrue(rows.contains("How did you hear about us?"))
        assertFalse(rows.contains("Which features do you use?") || rows.contains("Any other comments?"))
    }

    @Test
    fun filteringByADayBrowsesEachOfThatDaysResponses() {
        // The sample data with 5007 moved to 3 December, the day of 5006: that day has two responses.
        val data = File.createTempFile("two-on-a-day", ".json").apply { deleteOnExit() }
        data.writeText(File(System.getProperty("survey.root", "."), "stubs/server/sample-data.json").readText()
            .replace("2026-12-09 10:10:00", "2026-12-03 18:10:00"))
        StubServer.start(data.path)
        val app = openIndividualTab()
        // The calendar opens on the month of the last response.
        app.waitFor("8 / 8").tap(str(R.string.ind_resp_filter_by_date)).waitFor("December 2026").print("date filter")
        // Newest first, the screen opens on the day's older response, 5006, then goes to 5007.
        app.tap("3").tap(str(R.string.ind_resp_view)).waitFor("2 / 2").seen("5006").seen("Works well")
        app.seen("<").tap("<").waitFor("1 / 2").seen("5007")
    }

    @Test
    fun otherAnswersShowTheirTypedTextThroughAllResponses() {
        val app = openIndividualTab()
        // From the oldest (8 / 8) to the newest and back; 5005, 5006 and 5008 chose "other" and typed a text.
        val typed = mapOf(4 to "Other : Slack", 3 to str(R.string.other_option) + " : A podcast", 1 to "Other : Carrier pigeon")
        app.waitFor("8 / 8")
        for (i in 7 downTo 1) app.seen("<").tap("<").waitFor("$i / 8").also { typed[i]?.let { t -> app.seen(t) } }
        for (i in 2..8) app.seen(">").tap(">").waitFor("$i / 8")
    }

    @Test
    fun fileAnswersShowTheirNamesAndOpenInTheImageViewer() {
        val app = openIndividualTab()
        // 5005 (4 / 8) signed, 5006 (3 / 8) uploaded setup.png.
        app.waitFor("8 / 8")
        for (i in 7 downTo 4) app.seen("<").tap("<").waitFor("$i / 8")
        app.seen("sign-5005.png").seen("<").tap("<").waitFor("3 / 8").seen("setup.png").tap("View file")
        app.eventually { assertFalse(app.screen().contains("View file")) }
        app.waitFor("setup.png").tap("Download")
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        app.eventually { assertTrue(shadowOf(downloads.getRequest(0)!!).uri.toString().endsWith("/files/5006/setup.png")) }
    }

    @Test
    fun aNoteAddedToAResponseShowsAfterReopening() {
        val app = openIndividualTab()
        app.waitFor("5001").seen("Add note").tap("Add note").waitFor("Title")
        app.typeInFieldWith("Title", "Call back").typeNth(1, "Asked for a demo").tapBarAction("Add note")
        // Reopened: to the next respondent and back, each time as the server answers.
        app.seen("<").tap("<").waitFor("7 / 8").tap(">").waitFor("8 / 8").seen("Call back").seen("Asked for a demo")
        val notes = server("responses/5001").getJSONArray("responseNotes")
        assertEquals(1, notes.length())
        assertEquals("Call back", notes.getJSONObject(0).getString("title"))
    }

    @Test
    fun anEditedNoteIsStoredWithItsNewTitle() {
        val app = openIndividualTab()
        // Response 5002 has the sample note "Follow up"; the form opens with its title and message.
        app.waitFor("8 / 8").seen("<").tap("<").waitFor("7 / 8").seen("Follow up").tap("Edit").waitFor("Edit note")
        app.waitFor("Call back next week").type("Follow up", "Called back").tapBarAction("Edit note")
        app.seen("Called back")
        val note = server("responses/5002").getJSONArray("responseNotes").getJSONObject(0)
        assertEquals("Called back", note.getString("title"))
        assertEquals("<zsr>Call back next week</zsr>", note.getString("message"))
    }

    @Test
    fun aDeletedNoteIsGoneFromTheResponse() {
        val app = openIndividualTab()
        // Response 5002 has the sample note "Follow up".
        app.waitFor("8 / 8").seen("<").tap("<").waitFor("7 / 8").seen("Follow up").tap("Delete").tap("Yes")
        app.eventually { assertEquals(0, server("responses/5002").getJSONArray("responseNotes").length()) }
        app.eventually { assertFalse(app.allRows().contains("Follow up")) }
    }

    @Test
    fun aTagAddedIsStoredOnTheResponse() {
        val app = openIndividualTab()
        app.waitFor("5001").seen("Add tag").tap("Add tag").waitFor("Manage tags")
        app.typeNth(0, "Urgent").imeDone().tap("Save")  // the name, then the colour dialog's Save
        app.waitFor("Urgent").tap("Save").waitFor("Individual responses").seen("Urgent")
        val stored = server("responses/5001").getJSONArray("tags").let { t -> (0 until t.length()).map { t.getString(it) } }
        val all = JSONArray(URL("$PORTAL/tags?tagtype=response").readText())
        val urgent = (0 until all.length()).map { all.getJSONObject(it) }.single { it.getString("name") == "Urgent" }
        assertTrue(urgent.getString("id") in stored)
    }

    @Test
    fun aRemovedTagIsTakenOffTheResponse() {
        val app = openIndividualTab()
        // Response 5001 carries the sample tag "Important"; the response keeps the tags left.
        app.waitFor("5001").seen("Remove tag").tap("Remove tag").tap("Yes")
        app.eventually { assertEquals(0, server("responses/5001").getJSONArray("tags").length()) }
        app.eventually { assertFalse(app.allRows().contains("Important")) }
    }

    @Test
    fun aCustomIndividualReportShowsOnlyItsChosenPages() {
        val app = openIndividualTab()
        app.waitFor("8 / 8").tap("Custom reports").waitFor("Default Report").tap("+").waitFor("New custom report")
        app.waitFor("Select all").typeNth(0, "First page").seen("Feedback").tapCheckboxOf("Feedback").tapBarAction("New custom report")
        // Back on the responses, the new report is selected: response 5001 shows page 1 only.
        app.waitFor("8 / 8").seen("How did you hear about us?")
        val rows = app.allRows()
        assertFalse(rows.contains("Any other comments?") || rows.contains("Overall satisfaction"))
        val report = reports().single { it.getString("name") == "First page" }
        val stored = server("reports/customindividualreports/" + report.getString("id"))
        assertEquals("20010", stored.getJSONArray("pageInfoList").getJSONObject(0).getString("id"))
        assertEquals(1, stored.getJSONArray("pageInfoList").length())
    }

    @Test
    fun aCustomIndividualReportIsEditedDuplicatedAndDeleted() {
        val app = openIndividualTab()
        app.waitFor("8 / 8").tap("Custom reports").waitFor("Default Report").tap("+").waitFor("New custom report")
        app.waitFor("Select all").typeNth(0, "Short view").seen("Feedback").tapBarAction("New custom report")
        app.waitFor("8 / 8").tap("Custom reports").waitFor("Short view").tap("Edit").waitFor("Edit custom report")
        app.waitFor("Short view").typeNth(0, "Long view").tapBarAction("Edit custom report")
        app.waitFor("8 / 8").tap("Custom reports").waitFor("Long view").tap("Duplicate").waitFor("Long view (1)")
        assertEquals(listOf("Default Report", "Long view", "Long view (1)"), reports().map { it.getString("name") })
        app.tap("Delete")  // the first user report's Delete: "Long view"
        app.eventually { assertEquals(listOf("Default Report", "Long view (1)"), reports().map { it.getString("name") }) }
    }

    // ---- helpers

    private val PORTAL = "https://survey.localtest/api/v1/private/portals/1101/departments/1201"

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun server(path: String) = JSONObject(URL("$PORTAL/surveys/2001/$path").readText())

    private fun reports() = JSONArray(URL("$PORTAL/surveys/2001/reports/customindividualreports").readText())
        .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** Signs in, opens the survey's reports (default report) and taps the Individual tab of the report bottom bar. */
    private fun openIndividualTab(): AppDriver {
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        app.waitFor("Customer Satisfaction 2026", 40)
        // The activities under the current one are stopped, as on a device, so only it takes navigation events.
        app.activities.filter { it !== app.current }.forEach {
            ((it as ComponentActivity).lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        }
        check((app.current as SurveyListActivity).navigator.navigate(Destinations.DefaultReport.passId(false, "2001", "Empty")))
        app.waitFor("Default report")
        return app.tap("Individual")
    }

    private fun AppDriver.nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        fun views(v: View): List<View> = if (v is ViewGroup && v !is ViewRootForTest) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
        return roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Shows list row [row] of the screen's list (lazy rows are only built when shown); false past the end. */
    private fun AppDriver.showRow(row: Int): Boolean {
        val list = nodes().lastOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } ?: return false
        try {
            list.config[SemanticsActions.ScrollToIndex].action!!.invoke(row)
        } catch (e: IllegalArgumentException) {
            return false
        }
        idle(300); return true
    }

    /** Waits for [text], going through the list's rows. */
    private fun AppDriver.seen(text: String): AppDriver {
        val end = System.currentTimeMillis() + 20_000
        var row = 0
        while (screen().none { it.contains(text) }) {
            check(System.currentTimeMillis() < end) { "'$text' not shown; screen:\n" + screen().joinToString("\n") }
            if (!showRow(row++)) { row = 0; idle(300) }
        }
        return this
    }

    /** Every text of every row of the screen's list. */
    private fun AppDriver.allRows(): Set<String> {
        val out = mutableSetOf<String>()
        var row = 0
        while (showRow(row++)) out += screen()
        showRow(0)
        return out
    }

    /** Taps the unlabelled icon button at the end of the top bar whose title is [title] (the check mark). */
    private fun AppDriver.tapBarAction(title: String): AppDriver {
        fun labelled(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text) != null ||
            n.config.getOrNull(SemanticsProperties.ContentDescription) != null || n.children.any { labelled(it) }
        val all = nodes()
        val y = all.first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == title }.boundsInRoot.center.y
        all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && !labelled(it) && it.boundsInRoot.top <= y && it.boundsInRoot.bottom >= y }
            .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        idle(); return this
    }

    /** Taps the checkbox in the row that shows [text]. */
    private fun AppDriver.tapCheckboxOf(text: String): AppDriver {
        fun box(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.ToggleableState) != null) n else n.children.firstNotNullOfOrNull { box(it) }
        var n: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == text }
        while (n != null && box(n) == null) n = n.parent
        checkNotNull(n?.let { box(it) }) { "no checkbox by '$text'" }.config[SemanticsActions.OnClick].action!!.invoke()
        idle(); return this
    }

    /** Types into the text field that shows [hint] (its placeholder or supporting text). */
    private fun AppDriver.typeInFieldWith(hint: String, value: String): AppDriver {
        var n: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == hint }
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        checkNotNull(n) { "no field with '$hint'" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle(); return this
    }

    /** Types into the [index]th text field of the screen (fields without a label). */
    private fun AppDriver.typeNth(index: Int, value: String): AppDriver {
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle(); return this
    }

    /** The keyboard's action key (Done) on the first text field. */
    private fun AppDriver.imeDone(): AppDriver {
        nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }.config[SemanticsActions.OnImeAction].action!!.invoke()
        idle(); return this
    }

}
