package com.zoho.survey.legacy

import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.ZSurveyDelegate
import com.zoho.survey.activity.NewUserActivity
import com.zoho.survey.activity.login.LoginActivity
import com.zoho.survey.activity.report.ReportsActivity
import com.zoho.survey.activity.report.advanceoptions.share.ShareReportActivity
import com.zoho.survey.fragment.login.PrivacyDialogFragment
import com.zoho.survey.surveylist.presentation.survey_detail.ShareItemActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older share form, the link screen, the login retry and the new-user screen, used as laid out. */
@RunWith(RobolectricTestRunner::class)
class LegacyShareLoginTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    private val app = AppDriver()
    private val context = RuntimeEnvironment.getApplication()
    private val survey = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001/"

    private fun string(id: Int) = context.getString(id)

    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /** Calls the stand-in server directly (as LegacyScreensTest does). */
    private fun call(method: String, path: String, vararg args: String): String {
        val p = ProcessBuilder(listOf("curl", "-sk", "--resolve", "survey.localtest:443:" + System.getProperty("survey.stub.bind", "127.0.0.1"), "-X", method, survey + path) + args).start()
        return p.inputStream.bufferedReader().readText().also { p.waitFor() }
    }

    /** The view shows on the screen: laid out with a size, and (an image or a text view) its image or word. */
    private fun assertShows(v: View) {
        val name = v.resources.getResourceEntryName(v.id)
        assertTrue("$name not shown", v.isShown && v.width > 0 && v.height > 0)
        if (v is ImageView) assertNotNull("$name has no image", v.drawable) else if (v is TextView) assertTrue("$name has no word", v.text.isNotBlank())
    }

    /** A finger on [v] where it is laid out, once it shows an image or a word. */
    private fun touch(v: View) {
        assertShows(v)
        app.touch(v)
    }

    /** Signed in, the survey's reports, and from their settings popup the shared report list (ReportsActivity's extras). */
    private fun openSharedReports(): View {
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        app.waitFor("Total surveys")
        val reports = app.launch(ReportsActivity::class.java, Intent(context, ReportsActivity::class.java)
            .putExtra("surveyId", "2001").putExtra("portalId", "1101").putExtra("departmentId", "1201")
            .putExtra("isShared", false).putExtra("surveyName", "Customer Satisfaction 2026"))
        app.waitFor("Which features do you use?")
        reports.viewSharedReportList()
        app.followStarted()
        app.waitFor("Board view")
        return views(app.current.window.decorView).first { it.id == R.id.filter_item_layout &&
            views(it).any { v -> v is TextView && v.text.toString() == "Board view" } }
    }

    @Test
    fun shareFormTypeButtonsSwitchTheTypeThatIsSaved() {
        val id = JSONObject(call("POST", "reports/sharedreports", "-d",
            """{"name":"Board view","permission":"Private","filterId":"6001"}""")).getString("id")
        val row = openSharedReports()
        touch(row.findViewById(R.id.filter_edit_icon))
        app.followStarted()
        val form = app.current as ShareReportActivity
        app.waitFor("Completed only")
        fun v(id: Int) = form.findViewById<View>(id)
        // every label and button shows, each type button with its word; a private share asks for addresses
        listOf(R.id.type_summary, R.id.type_individual, R.id.type_all, R.id.select_report_text, R.id.select_filter_text,
            R.id.share_to_text, R.id.allow_text_switch, R.id.send_invitation_checkbox).forEach { assertShows(v(it)) }
        assertTrue(v(R.id.private_user_mail_id).isShown && v(R.id.private_user_mail_id).height > 0)
        assertEquals(listOf("Summary", "Individual", "All"), listOf(R.id.type_summary, R.id.type_individual, R.id.type_all).map { (v(it) as TextView).text.toString() })
        assertFalse(v(R.id.password).isShown)
        assertTrue(v(R.id.type_all).isSelected) // the stored report has no type yet: all
        // Individual hides the report choice and the text-response switch; Summary brings them back
        touch(v(R.id.type_individual))
        assertEquals(listOf(false, true, false), listOf(R.id.type_summary, R.id.type_individual, R.id.type_all).map { v(it).isSelected })
        assertFalse(v(R.id.select_report_text).isShown || v(R.id.selected_report_name).isShown || v(R.id.allow_text_switch).isShown)
        touch(v(R.id.type_summary))
        assertEquals(listOf(true, false, false), listOf(R.id.type_summary, R.id.type_individual, R.id.type_all).map { v(it).isSelected })
        assertTrue(v(R.id.select_report_text).isShown && v(R.id.allow_text_switch).isShown)
        // the filter popup ticks the report's filter; another one is picked from it
        touch(v(R.id.selected_filter_name))
        val rows = app.eventually { app.roots().last().let { p -> views(p).filter { it.id == R.id.option_item_adapter_layout }.also { assertEquals(2, it.size) } } }
        fun text(r: View) = r.findViewById<TextView>(R.id.option_text).text.toString()
        val ticked = rows.filter { it.findViewById<View>(R.id.icon_selected_img).isShown }
        assertEquals(listOf("Completed only"), ticked.map(::text))
        assertShows(ticked.single().findViewById(R.id.icon_selected_img))
        val all = rows.first { text(it) != "Completed only" }
        val allName = text(all)
        touch(all)
        app.eventually { assertEquals(allName, (v(R.id.selected_filter_name) as TextView).text.toString()) }
        // saved: the server holds the summary type and the picked filter
        form.findViewById<TextView>(R.id.private_user_mail_id).text = "ann@example.com"
        shadowOf(form).clickMenuItem(R.id.share_report_done)
        app.eventually { assertTrue(form.isFinishing) }
        val stored = JSONObject(call("GET", "reports/sharedreports/$id"))
        assertEquals(listOf("summary", "0", "Private"), listOf(stored.getString("type"), stored.getString("filterId"), stored.getString("permission")))
    }

    @Test
    fun shareFormKeepsAnOrganizationShareOfANonOrgPortal() {
        // portal 1101 has no organization directory, so the form's share-to list lacks that option
        val id = JSONObject(call("POST", "reports/sharedreports", "-d",
            """{"name":"Board view","permission":"Organization","filterId":"6001"}""")).getString("id")
        touch(openSharedReports().findViewById(R.id.filter_edit_icon))
        app.followStarted()
        val form = app.current as ShareReportActivity
        app.waitFor("Completed only")
        // saved untouched: the report stays shared with the organization
        shadowOf(form).clickMenuItem(R.id.share_report_done)
        app.eventually { assertTrue(form.isFinishing) }
        assertEquals("Organization", JSONObject(call("GET", "reports/sharedreports/$id")).getString("permission"))
    }

    @Test
    fun reportLinkScreenCopiesAndSharesTheLink() {
        call("POST", "reports/sharedreports", "-d", """{"name":"Board view","permission":"Private"}""")
        val url = JSONArray(call("GET", "reports/sharedreports")).getJSONObject(0).getString("url")
        touch(openSharedReports()) // a row opens its link
        app.followStarted()
        val link = app.current as ShareItemActivity
        app.waitFor("/sr/")
        val copy = link.findViewById<View>(R.id.copy_to_clipboard)
        val share = link.findViewById<View>(R.id.share_survey)
        assertShows(share)
        touch(copy)
        assertEquals(url, context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        app.waitFor(string(R.string.link_copied))
        touch(share)
        val chooser = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(url, (chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun loginRetryReloadsOnceTheNetworkIsBack() {
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val network = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val offline = app.launch(LoginActivity::class.java)
        fun current() = ZSurveyDelegate.getInstance().currentActivity as LoginActivity
        // offline: the reload word and the retry image show; the word reloads the screen, still offline
        assertShows(offline.findViewById(R.id.retry_btn))
        touch(offline.findViewById(R.id.reload_screen))
        val again = app.eventually { current().also { assertNotSame(offline, it) } }
        app.eventually { assertShows(again.findViewById(R.id.reload_screen)) }
        // back online the retry image reloads it into the sign-in page
        connectivity.setActiveNetworkInfo(network)
        touch(again.findViewById(R.id.retry_btn))
        app.eventually {
            val login = current()
            assertNotSame(again, login)
            assertFalse(login.findViewById<View>(R.id.retry_btn).isShown)
            assertTrue(views(login.window.decorView).any { it is TextView && it.isShown && it.text.toString() == string(R.string.sign_in) })
        }
    }

    @Test
    fun newUserScreenShowsRefresh() {
        val screen = app.launch(NewUserActivity::class.java)
        assertShows(screen.findViewById(R.id.refresh))
    }

    @Test
    fun privacyDialogAcceptsOnceTickedAndDenies() {
        val login = app.launch(LoginActivity::class.java)
        val answers = mutableListOf<Boolean>()
        val dialog = PrivacyDialogFragment().apply { setPrivacyUpdate { answers += it } } // as a caller shows it
        dialog.show(login.supportFragmentManager, PrivacyDialogFragment.tag)
        val view = app.eventually { dialog.requireView() }
        fun v(id: Int) = view.findViewById<View>(id)
        app.eventually { listOf(R.id.accept, R.id.checkbox, R.id.deny).forEach { assertShows(v(it)) } }
        // Accept reports once the box is ticked and leaves the dialog up; Deny reports and closes it
        touch(v(R.id.checkbox))
        touch(v(R.id.accept))
        app.eventually { assertEquals(listOf(true), answers); assertTrue(dialog.isAdded) }
        touch(v(R.id.deny))
        app.eventually { assertEquals(listOf(true, false), answers); assertFalse(dialog.isAdded) }
    }
}
