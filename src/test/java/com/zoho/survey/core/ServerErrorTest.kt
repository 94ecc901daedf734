package com.zoho.survey.core

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.zoho.survey.AppDriver
import com.zoho.survey.StubServer
import com.zoho.survey.SurveyListActivity
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Destinations
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A call the server refuses, from the app's start: the app's error handling shows it and nothing is stored. */
@RunWith(RobolectricTestRunner::class)
class ServerErrorTest {
    @Before fun server() = StubServer.start()
    @After fun stop() {
        StubServer.stop()
        runBlocking { DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).clearDataStore() }
    }

    private val SURVEY = "https://survey.localtest/api/v1/private/portals/1101/departments/1201/surveys/2001"

    private fun AppDriver.go(route: String): AppDriver {
        activities.filter { it !== current }.forEach {
            ((it as ComponentActivity).lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        }
        idle(500)
        check((current as SurveyListActivity).navigator.navigate(route)) { "navigation to $route not taken" }
        idle(2000); return this
    }

    /** Types into the text field labelled [label]. */
    private fun AppDriver.typeInto(label: String, value: String): AppDriver {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        fun views(v: View): List<View> = if (v is ViewGroup && v !is ViewRootForTest) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
        var n: SemanticsNode? = roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == label }
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        checkNotNull(n) { "no field '$label'" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle(); return this
    }

    @Test
    fun aTrendReportNamedLikeAnExistingOneIsRefused() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val app = AppDriver()
        app.launch(SurveyListActivity::class.java)
        app.waitFor("Sign in").tap("Sign in")
        app.waitFor("Toggle drawer", 40).idle(2000)
        app.tap("Customer Satisfaction 2026").waitFor("See report").tap("See report").waitFor("How did you hear about us?")
        app.go(Destinations.TrendReport.passId(false, "2001", "Empty")).waitFor("Day wise")
        app.tap("Add Report").waitFor("Days from today")
        // The name passes the app's own check; the server refuses it (a report of that name exists) with a 400.
        app.typeInto("Trend report", "Day wise").tap("Save").waitFor("Couldn't load data").print("refused")
        assertEquals(5, JSONArray(URL("$SURVEY/reports/trendreports").readText()).length())
    }
}
