package com.zoho.survey.summary.presentation.individual_report

import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject

/**
 * Imperative handle to the note editor's underlying WebView.
 *
 * The host screen holds a controller and forwards user actions straight to
 * the page via [WebView.evaluateJavascript].
 *
 * All command methods are no-ops while no WebView is attached.
 */
class NoteEditorController {
    /**
     * Commands drop silently while this is null, since exec uses a safe call.
     */
    var webView: WebView? = null

    fun exec(js: String) {
        webView?.evaluateJavascript(js, null)
    }

    /** `execCommand` style toggles such as bold / italic / underline / strikeThrough. */
    fun format(command: String) {
        // JSONObject.quote yields a double-quoted, escaped JS string literal, so quotes or
        // newlines in the argument cannot break the script.
        exec("exec(${JSONObject.quote(command)})")
    }

    /** Letter size in pixels. */
    fun setFontSize(px: Int) {
        // An Int is interpolated as a bare number and needs no quoting.
        exec("setFontSize($px)")
    }

    /** [hex] should be a `#RRGGBB` (or any CSS colour) string. */
    fun setTextColor(hex: String) {
        exec("setTextColor(${JSONObject.quote(hex)})")
    }

    /** [hex] should be a `#RRGGBB` (or any CSS colour) string. */
    fun setBackgroundColor(hex: String) {
        exec("setBackgroundColor(${JSONObject.quote(hex)})")
    }

    /** Wrap the current selection (or insert [text]) as a hyperlink to [href]. */
    fun insertLink(href: String, text: String) {
        exec("insertLink(${JSONObject.quote(href)}, ${JSONObject.quote(text)})")
    }

    fun unlink() {
        exec("unlink()")
    }

    /** Strip formatting from the current selection. */
    fun clearFormatting() {
        exec("clearFormatting()")
    }

    /**
     * Snapshot of the active selection's text, captured with one JS round trip.
     * The result arrives as a JSON value; wrapping it in a single-element JSON
     * array lets it be parsed and unwrapped to a plain Kotlin String before
     * invoking [onResult]. Falls back to an empty string if parsing fails or no
     * WebView is attached.
     */
    fun captureSelectionForLink(onResult: (String) -> Unit) {
        val wv = webView
        if (wv == null) {
            onResult("")
            return
        }
        // WebView delivers this result callback on the main thread.
        wv.evaluateJavascript("captureSelectionForLink()") { raw ->
            val text = runCatching { JSONArray("[$raw]").optString(0, "") }.getOrDefault("")
            onResult(text)
        }
    }
}
