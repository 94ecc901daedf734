package com.zoho.survey.builder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.activity.builder.SurveyBuilderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Deleting and moving pages in the legacy builder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class BuilderPagesTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    private fun AppDriver.addPage(builder: SurveyBuilderActivity, name: String): AppDriver =
        clickOn(R.id.add_page).enterText(R.id.page_name, name).pickMenu(R.id.create_item).resultTo(builder).waitFor(name)

    @Test
    fun pageIsDeleted() {
        val app = signedIn().createBlank("Hotel Survey")
        val builder = app.current as SurveyBuilderActivity
        app.addPage(builder, "Rooms")
        app.tap("Rooms")                                              // opens the page in edit mode, with delete (two pages)
        app.pickMenu(R.id.delete_item).tapInPopups("Delete").resultTo(builder)
        assertEquals(listOf(""), pageNames(builder))
        app.eventually { assertFalse(app.screen().contains("Rooms")) }
    }

    @Test
    fun theOnlyPageOffersNoDelete() {
        val app = signedIn().createBlank("Solo Survey")
        app.tap("Untitled")                                           // the only page, in edit mode
        val menu = app.current.findViewById<Toolbar>(R.id.tool_bar).menu
        assertNotNull(menu.findItem(R.id.create_item))
        assertNull(menu.findItem(R.id.delete_item))
    }

    @Test
    fun pageStripShowsThePagesAfterADragAndADelete() {
        val app = signedIn().createBlank("Lake Survey")
        val builder = app.current as SurveyBuilderActivity
        app.addPage(builder, "Boats")
        val boxes = builder.findViewById<RecyclerView>(R.id.recyclerview)
        app.drag(boxes, boxes.getChildAt(0), boxes.getChildAt(1))
        app.eventually { assertEquals(listOf("Boats", ""), pageNames(builder)) }
        app.eventually { assertEquals(listOf("1", "2"), strip(boxes)) }
        app.tap(string(R.string.untitled))                           // the moved page, now second and current
        app.pickMenu(R.id.delete_item).tapInPopups(string(R.string.alert_delete)).resultTo(builder)
        assertEquals(listOf("Boats"), pageNames(builder))
        app.eventually { assertEquals(listOf("1"), strip(boxes)) }
    }

    @Test
    fun holdingAPageBoxWithoutMovingItKeepsTheOrder() {
        val app = signedIn().createBlank("Pond Survey")
        val builder = app.current as SurveyBuilderActivity
        app.addPage(builder, "Fish")
        val boxes = builder.findViewById<RecyclerView>(R.id.recyclerview)
        app.drag(boxes, boxes.getChildAt(0), boxes.getChildAt(1))
        app.eventually { assertEquals(listOf("Fish", ""), pageNames(builder)) }
        val held = boxes.getChildAt(0)
        app.hold(boxes, held)
        app.eventually { assertNotEquals(Color.LTGRAY, (held.background as? ColorDrawable)?.color) }   // let go: the drag highlight is gone
        app.addPage(builder, "Frogs")                                 // a later change on the server, after anything the release sent
        app.eventually { assertEquals(listOf("Fish", ""), pageNames(builder).filter { it != "Frogs" }) }
    }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The numbers the page strip shows, left to right. */
    private fun strip(boxes: RecyclerView) = (0 until boxes.childCount).map { boxes.getChildAt(it).findViewById<TextView>(R.id.page_number).text.toString() }
}

/** Long-presses [box] in the list [rv] and lets go where it was, as a finger would. */
private fun AppDriver.hold(rv: RecyclerView, box: View) {
    val t = SystemClock.uptimeMillis()
    fun send(action: Int) = rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, box.left + box.width / 2f, box.height / 2f, 0))
    send(MotionEvent.ACTION_DOWN)
    box.performLongClick()
    send(MotionEvent.ACTION_UP)
    idle()
}

/** Long-presses [from] in the list [rv] and drags it past [to], as a finger would. */
private fun AppDriver.drag(rv: RecyclerView, from: View, to: View) {
    val t = SystemClock.uptimeMillis()
    fun send(action: Int, x: Float) = rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, from.height / 2f, 0))
    val x0 = from.left + from.width / 2f
    send(MotionEvent.ACTION_DOWN, x0)
    from.performLongClick()
    val x1 = x0 + to.right - from.left                               // the dragged box's left edge on the target's right edge
    for (i in 1..8) { send(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8); idle(50) }
    send(MotionEvent.ACTION_UP, x1)
    idle()
}
