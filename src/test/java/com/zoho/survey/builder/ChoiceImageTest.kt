/*
 * Adds image-choice questions in the legacy builder under Robolectric and checks what the stub
 * server stores. Each test runs against StubServer, which is started before the test and stopped
 * after it. For the photo upload, a temp PNG is written and its path is put in PhotoStore.
 * PhotoStore is then registered as the content provider for device.photos, and pickPhoto answers
 * the app's picker request with a URI under that authority. The popupView, imageTiles and
 * imageTile helpers search every window, because the image chooser and its save button live in a
 * popup rather than in the activity's own view tree.
 */
package com.zoho.survey.builder

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.survey.AppDriver
import com.zoho.survey.R
import com.zoho.survey.StubServer
import com.zoho.survey.activity.builder.SurveyBuilderActivity
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Choices with images: one uploaded from the device's photos, then chosen again from the portal's images. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class ChoiceImageTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun uploadedImageIsStoredAndSavedWithTheChoices() {
        // deleteOnExit removes the file when the JVM exits, not when the test ends.
        val photo = File.createTempFile("cat", ".png").apply { writeBytes(PNG); deleteOnExit() }
        // PhotoStore.query returns whatever path holds at the moment it is called, so path is set
        // before the provider is registered or queried.
        PhotoStore.path = photo.path
        Robolectric.setupContentProvider(PhotoStore::class.java, "device.photos")
        val app = signedIn().createBlank("Pet Poll")
        val builder = app.current as SurveyBuilderActivity
        // The lambda runs inside addChoiceQuestion after the three choices are typed and before
        // the two create_item saves, so images are attached while the choices editor is still
        // open.
        app.addChoiceQuestion(builder, "Which pet?", listOf("Cat", "Dog", "Fish"), type = "Image choice") {
            clickOn(R.id.ch_img, 0)                                    // the first choice's image: upload from the photos
            // The first tile starts the upload from the device's photos, which sends the app to
            // its photo picker.
            imageTile(0).performClick(); idle()
            pickPhoto(Uri.parse("content://device.photos/cat.png"))
            // Two tiles means the uploaded image has joined the chooser's list; eventually keeps
            // polling until the adapter reaches that count.
            eventually { check(imageTiles().adapter!!.itemCount == 2) }   // the uploaded image, selected
            popupView(R.id.save_options_button).performClick(); idle()
            for (i in 1..2) {                                          // the others choose it from the portal's images
                // Here i is both the choice index and the index among the shown ch_img views, so
                // choices 1 and 2 get tile 1, the uploaded image.
                clickOn(R.id.ch_img, i)
                imageTile(1).performClick(); idle()
                popupView(R.id.save_options_button).performClick(); idle()
            }
        }
        // single() throws if the title matches no question or several, so this also checks that
        // the question was saved exactly once.
        val options = questionsTitled(builder, "Which pet?").single().second.getJSONArray("options")
        assertEquals(listOf("Cat", "Dog", "Fish"), (0 until options.length()).map { options.getJSONObject(it).getString("msg") })
        val urls = (0 until options.length()).map { options.getJSONObject(it).getString("imageUrl") }
        assertEquals(1, urls.toSet().size)                                 // all three show the uploaded image
        // The stored URL is a path on the stub host, so the host is prefixed; the fetched bytes
        // must equal the PNG written to the temp file.
        assertArrayEquals(PNG, URL("https://survey.localtest" + urls[0]).readBytes())
        // the question's row shows no other-option row (the question has none)
        var row: View = app.eventually { app.shownViews().last { it is TextView && it.text.toString() == "Which pet?" } }
        while (row.findViewById<View>(R.id.bform_other_option_layout) == null) row = row.parent as View
        // isShown is false both when the layout itself is hidden and when any of its ancestors is.
        assertFalse(row.findViewById<View>(R.id.bform_other_option_layout).isShown)
    }

    @Test
    fun choicesWithoutAnImageAreRefused() {
        val app = signedIn().createBlank("Bird Poll")
        val builder = app.current as SurveyBuilderActivity
        app.clickOn(R.id.add_question).tapInPopups("Image choice")
        app.enterText(R.id.question_title, "Which bird?").tap("Choices")
        listOf("Owl", "Crow").forEachIndexed { i, c -> app.enterText(R.id.ch_item_val, c, i) }
        // No resultTo here, since the choices screen is expected to stay open rather than finish.
        app.pickMenu(R.id.create_item)
        app.eventually { assertEquals("Please choose an image", ShadowToast.getTextOfLatestToast()) }
        assertFalse(app.current.isFinishing)                          // the choices stay open
        // Nothing reached the server, because no question with this title exists there.
        assertTrue(questionsTitled(builder, "Which bird?").isEmpty())
    }
}

/**
 * Takes the last shown match across all windows, so if several windows show this id, the one
 * listed last is used.
 */
private fun popupView(id: Int) = allWindowViews().last { it.id == id && it.isShown }

private fun imageTiles() = popupView(R.id.image_rec_view) as RecyclerView

/**
 * findViewHolderForAdapterPosition returns null until that position has been laid out, so
 * eventually retries until it is bound.
 */
private fun AppDriver.imageTile(position: Int) = imageTiles().let { rv ->
    eventually { checkNotNull(rv.findViewHolderForAdapterPosition(position)) }.itemView
}

/** Answers the photo picker the app opened with [uri], as the picker does when a photo is chosen. */
private fun AppDriver.pickPhoto(uri: Uri) {
    // Takes the request the current screen queued with startActivityForResult; if nothing was
    // started, the check fails with that message.
    val picker = checkNotNull(shadowOf(current).nextStartedActivityForResult) { "no photo picker opened" }
    // Also drops the same start from the application's queue, so later steps that follow started
    // activities do not see the picker.
    shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity               // the picker is not an app screen
    // Replying with the picker's own intent lets the activity's result handler match the request,
    // with RESULT_OK and the photo's URI as data.
    shadowOf(current).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    idle()
}

/** The device's photo store: one PNG, with its file path in the media DATA column. */
class PhotoStore : ContentProvider() {
    /**
     * Shared static state: it is empty until a test sets it.
     */
    companion object { var path = "" }
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    /**
     * The uri, projection, selection and sort order are all ignored; every query returns a single
     * row holding only the DATA column.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.ImageColumns.DATA)).apply { addRow(arrayOf(path)) }
    /**
     * insert, update and delete change nothing and report no rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

/** A 1x1 PNG. */
private val PNG = java.util.Base64.getDecoder().decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
