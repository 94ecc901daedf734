/*
 * Opens the summary report, scrolls to the photo-upload question and lists its responses. It then
 * opens the uploaded setup.png in the image viewer, presses Download and checks the request queued
 * with Android's DownloadManager.
 */
package com.zoho.survey.summary

import android.app.DownloadManager
import com.zoho.survey.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An uploaded image among a question's file responses opens in the image viewer, which downloads it. */
@RunWith(RobolectricTestRunner::class)
class ImageAnswerViewerTest {
    @Before fun server() = StubServer.start()
    @After fun stop() = StubServer.stop()

    @Test
    fun uploadedImageOpensInTheViewerAndDownloads() {
        val report = ReportScreen().open()
        report.scrollTo("Attach a photo of your setup", more = 1).pressAfter("Attach a photo of your setup", "Show responses")
        // The one response that uploaded a file (5006).
        report.seen("1. setup.png").press("Image preview for setup.png")
        // The numbered list label disappears while the bare file name remains, showing that the
        // viewer has replaced the response list.
        report.gone("1. setup.png").seen("setup.png").print("image viewer")
        report.press("Download")
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        // The test searches request ids 0 to 3 and uses the first one that holds a request;
        // firstNotNullOf throws if none does.
        val request = shadowOf((0L..3L).firstNotNullOf { downloads.getRequest(it) })
        assertTrue(request.uri.toString(), request.uri.toString().endsWith("/files/5006/setup.png"))
        assertEquals("setup.png", request.title)
    }
}
