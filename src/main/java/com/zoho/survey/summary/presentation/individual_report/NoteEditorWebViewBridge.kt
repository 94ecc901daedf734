package com.zoho.survey.summary.presentation.individual_report

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.State
import org.json.JSONObject

/**
 * Kotlin side of the WebView ↔ Compose bridge. Methods use the
 * `@JavascriptInterface` annotation so they are callable from the page:
 * `onReady()`, `onContentChanged(html, textLength)` and
 * `onFocusChanged(focused)`. Callbacks fire on a WebView worker thread —
 * we re-post to the main thread via [Handler].
 */
class NoteEditorWebViewBridge(
    private val view: WebView,
    private val latestInitialHtml: State<String>,
    private val latestOnContentChanged: State<(String, Int) -> Unit>,
) {
    @JavascriptInterface
    fun onReady() {
        // JavascriptInterface calls arrive off the main thread, and WebView must be driven from
        // the main thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            // State is read when the post runs, so the newest initial HTML is sent, quoted as a JS
            // literal.
            val payload = JSONObject.quote(latestInitialHtml.value)
            view.evaluateJavascript("setContent($payload)", null)
        }
    }

    @JavascriptInterface
    fun onContentChanged(html: String, textLength: Int) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            // The callback is read from State at run time, so a replaced lambda takes effect
            // without rebuilding the bridge.
            latestOnContentChanged.value(html, textLength)
        }
    }

    /** Focus changes are ignored. */
    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun onFocusChanged(focused: Boolean) {
    }
}
