package com.zoho.survey

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import java.io.File
import java.net.Socket
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the stand-in survey server (stubs/server/run.sh) on a fresh copy of a data file. */
object StubServer {
    private val root = File(System.getProperty("survey.root", "."))
    private var process: Process? = null

    fun start(data: String = "stubs/server/sample-data.json") {
        stop()
        val dir = System.getProperty("survey.stub.dir", "/tmp/survey-stub")
        val bind = System.getProperty("survey.stub.bind", "127.0.0.1")
        process = ProcessBuilder("bash", "stubs/server/run.sh", data, dir).directory(root).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(File("$dir-server.log"))).also {
                it.environment()["SURVEY_STUB_BIND"] = bind
            }.start()
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                Socket(bind, 443).close(); return
            } catch (e: Exception) {
                check(System.currentTimeMillis() < until && process!!.isAlive) { "stand-in server did not start" }
                Thread.sleep(100)
            }
        }
    }

    fun stop() {
        process?.let { p -> p.descendants().forEach { it.destroy() }; p.destroy(); p.waitFor() }
        process = null
    }
}

/** Drives the app as a user would: launches activities, taps and types on what the screen shows. */
class AppDriver {
    init {
        // Normal permissions of the manifest, which a device grants at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.HIDE_OVERLAY_WINDOWS", "android.permission.USE_BIOMETRIC"
        )
        // No Play services under Robolectric: the device's push token that FirebaseRegistration would store is given here.
        runBlocking {
            DataStoreRepository(RuntimeEnvironment.getApplication(), CurrentPortalDeptModule()).saveFcmToken("robolectric-device")
        }
        // Robolectric empties the main looper between tests: a dispatch that Compose's UI dispatcher had posted is then lost
        // while its flags say it is still coming, and nothing on that dispatcher (recomposition) runs again in this JVM.
        (AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher).let { d ->
            fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
            val callback = field("dispatchCallback").get(d)
            if (field("scheduledTrampolineDispatch").getBoolean(d)) Handler(Looper.getMainLooper()).post(callback as Runnable)
            if (field("scheduledFrameDispatch").getBoolean(d)) d.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        }
        // Animations off, as in the device's developer options: loading indicators then don't spin forever.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // On a device Retrofit hands enqueued calls' answers to the main thread; it picks that from the VM's name,
        // so it is told the app runs on Android's VM while it sets up.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform", true, javaClass.classLoader) } finally { System.setProperty("java.vm.name", vm) }
    }

    val activities = mutableListOf<Activity>()
    val current: Activity get() = activities.last { !it.isFinishing }

    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Opens an activity on top; the one below stops, as on a device. */
    fun <A : Activity> launch(cls: Class<A>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): A {
        controllers.filter { !it.get().isFinishing && !it.get().isDestroyed }.forEach { runCatching { it.pause().stop() } }
        val controller = Robolectric.buildActivity(cls, intent)
        controllers += controller
        return controller.setup().get().also { activities += it; idle() }
    }

    /** Opens the activities the app started (startActivity) since the last call. */
    fun followStarted() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        }
    }

    /** Lets the main looper, the frames and the app's background work (network) run for a while. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws no frames: lay the screen out as a device's next frame would (lazy lists build rows then).
            if (activities.any { !it.isFinishing }) roots().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Waits until the screen shows [text], following started activities. */
    fun waitFor(text: String, seconds: Int = 20): AppDriver {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!screen().any { it.contains(text) }) {
            check(System.currentTimeMillis() < end) { "'$text' not shown; screen:\n" + screen().joinToString("\n") }
            idle(200); followStarted()
        }
        return this
    }

    /** Runs [check] until it passes, letting the app run between tries, at most [seconds]; then its last failure stands. */
    fun <T> eventually(seconds: Int = 20, check: () -> T): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            try { return check() } catch (e: Throwable) { if (System.currentTimeMillis() > end) throw e }
            idle(200); followStarted()
        }
    }

    /** The windows of the current activity, its dialogs and popups, the topmost last (the activities below and theirs stay out). */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val others = activities.filter { it !== current }.map { it.window.decorView }
        fun owner(c: Context?): Activity? = c as? Activity ?: (c as? ContextWrapper)?.let { owner(it.baseContext) }
        val global = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        return (global.get(WindowManagerGlobal.getInstance()) as List<View>)
            .filter { it !in others && it.isShown && owner(it.context).let { a -> a == null || a === current } }
            .ifEmpty { listOf(current.window.decorView) }
    }

    /** Every text the current activity and its dialogs show: plain views and Compose nodes. */
    fun screen(): List<String> = roots().flatMap { views(it) }.flatMap { v ->
        when (v) {
            is ViewRootForTest -> nodes(v).mapNotNull { label(it) }
            is TextView -> if (v.isShown && v.text.isNotEmpty()) listOf(v.text.toString()) else emptyList()
            else -> emptyList()
        }
    }

    fun tap(text: String): AppDriver {
        val node = waitFor(text).composeNode(text)
        if (node != null) {
            var n: SemanticsNode? = node
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            checkNotNull(n?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "'$text' can't be tapped" }.invoke()
        } else {
            checkNotNull(roots().reversed().flatMap { views(it) }.firstOrNull { it is TextView && it.isShown && it.text.toString() == text }) {
                "'$text' not on screen:\n" + screen().joinToString("\n")
            }.performClick()
        }
        idle(); followStarted(); return this
    }

    /**
     * A finger's tap on [view] where it is laid out: brought on screen, then down and up at its centre (or near its end),
     * sent to its window, which picks the target; then a few frames run, so scrolls (a pager turning) advance.
     */
    fun touch(view: View, atEnd: Boolean = false): AppDriver {
        eventually { check(view.isShown && view.width > 0 && view.height > 0) { "not laid out: $view (${view.width}x${view.height})" } }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + if (atEnd) view.width - 4f else view.width / 2f
        val y = at[1] + view.height / 2f
        check(x < view.rootView.width && y < view.rootView.height) { "$view off its window" }
        val t = SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to t, MotionEvent.ACTION_UP to t + 50))
            MotionEvent.obtain(t, time, action, x, y, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        repeat(6) { idle(100); roots().flatMap { views(it) }.forEach { it.computeScroll() } }
        return this
    }

    /** Types into the Compose text field whose label or current text is [field]. */
    fun type(field: String, value: String): AppDriver {
        val node = checkNotNull(composeNode(field)) { "no field '$field'" }
        checkNotNull(node.config.getOrNull(SemanticsActions.SetText)?.action) { "'$field' takes no text" }
            .invoke(AnnotatedString(value))
        idle(); return this
    }

    fun print(title: String) = println("== $title (${current.javaClass.simpleName})\n" + screen().joinToString("\n") { "  $it" })

    /** The node showing [text] (else containing it), in the topmost window that has one. */
    private fun composeNode(text: String) = roots().reversed().map { r -> views(r).filterIsInstance<ViewRootForTest>().flatMap { nodes(it) } }
        .let { ws -> ws.firstNotNullOfOrNull { w -> w.firstOrNull { label(it) == text } } ?: ws.firstNotNullOfOrNull { w -> w.firstOrNull { label(it)?.contains(text) == true } } }

    private fun label(n: SemanticsNode): String? = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text?.ifEmpty { null }
        ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    private fun nodes(root: ViewRootForTest): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun views(v: View): List<View> =
        if (v is ViewGroup && v !is ViewRootForTest) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
}
