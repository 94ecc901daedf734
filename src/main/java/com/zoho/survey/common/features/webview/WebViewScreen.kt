/*
 * Shows the view model's URL in a Compose WebView, inside a scaffold whose top bar navigates back,
 * and draws an error message over the page when the main document returns a non-2xx status. The
 * custom client loads GET requests for the survey host through the view model's OkHttp client so
 * it can read the status code. That code goes back through a callback that writes Compose state,
 * and onReceivedHttpError feeds the same callback. onPageFinished turns a still-unset status into
 * 0, so the overlay stays hidden when no code was ever reported.
 */
package com.zoho.survey.common.features.webview

import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.zoho.survey.authentication.constants.BuildConstants
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Sentinel for "no main-frame status reported yet"; it is negative so the overlay check, which
 * needs a value above 0, ignores it.
 */
internal val MAIN_FRAME_STATUS_UNSET = -1

@Composable
fun WebViewScreen(
    controller: NavHostController,
    model: WebViewViewModel = hiltViewModel()
) {

    // Called directly in the composable body rather than in an effect, so it runs on each
    // recomposition of WebViewScreen.
    AppticsUtil.trackEvent(
        "v2_web_view",
        "v2_web_view",
        JSONObject().apply {
            put("name",model.title)
            put("url",model.url)
        }
    )

    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            WebViewTopBar(
                title = model.title,
                onBack = remember(controller) {
                    {
                        // Back only pops when there is an entry to return to; on the first screen
                        // of the back stack the press does nothing.
                        if (controller.previousBackStackEntry != null) {
                            controller.navigateUp()
                        }
                    }
                }
            )
        }
    ) { padding ->

        var mainFrameStatus by remember { mutableIntStateOf(MAIN_FRAME_STATUS_UNSET) }

        // Remembered without keys, so one client instance survives recompositions; its lambdas
        // write the mainFrameStatus state, which recomposes the overlay check.
        val webViewClient = remember {
            buildSurveyWebClient(
                okHttp = model.okHttpClient,
                onStatusCode = { code -> mainFrameStatus = code },
                onPageFinished = {
                    if (mainFrameStatus == MAIN_FRAME_STATUS_UNSET) mainFrameStatus = 0
                }
            )
        }

        Box(modifier = Modifier.fillMaxSize()) {
            val state = rememberWebViewState(url = model.url)
            WebView(
                state = state,
                modifier = Modifier.padding(padding),
                onCreated = { webview: android.webkit.WebView ->
                    webview.settings.apply {
                        javaScriptEnabled                  = true
                        domStorageEnabled                  = true
                        // Pages cannot open windows through script, and multiple-window support is
                        // off, so links stay in this single WebView.
                        javaScriptCanOpenWindowsAutomatically = false
                        setSupportMultipleWindows(false)
                    }
                    CookieManager.getInstance().setAcceptCookie(true)
                },
                client = webViewClient,
            )

            // Status 0 (finished with no reported code) and any 2xx show nothing. For example, 404
            // yields "Page not found (404)", 502 yields "Server error (502). Please try again.",
            // and 418 falls to the generic message.
            if (mainFrameStatus > 0 && mainFrameStatus !in 200..299) {
                val errorMessage = when (mainFrameStatus) {
                    401, 403 -> "Access denied ($mainFrameStatus)"
                    404      -> "Page not found ($mainFrameStatus)"
                    in 500..599 -> "Server error ($mainFrameStatus). Please try again."
                    else     -> "Failed to load page ($mainFrameStatus)"
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text  = errorMessage,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}

private fun buildSurveyWebClient(
    okHttp: OkHttpClient,
    onStatusCode: (Int) -> Unit,
    onPageFinished: () -> Unit
): AccompanistWebViewClient = object : AccompanistWebViewClient() {

    // GET requests to the survey host are loaded through OkHttp so the main-frame status code can be observed.
    override fun shouldInterceptRequest(
        view: android.webkit.WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // URLs without a host, such as data or about URLs, fall back to WebView's own loading.
        val host = request.url.host ?: return super.shouldInterceptRequest(view, request)
        // Exact host comparison, so subdomains or other hosts are never intercepted.
        if (host != BuildConstants.zs_SURVEY_BASE_URL)
            return super.shouldInterceptRequest(view, request)
        // WebView does not expose request bodies, so other methods are loaded by WebView itself.
        if (request.method != "GET")
            return super.shouldInterceptRequest(view, request)

        // Kept outside the try so a response already received can be closed if a later step
        // throws.
        var pending: okhttp3.Response? = null
        return try {
            val newRequest = Request.Builder()
                .url(request.url.toString())
                .apply { request.requestHeaders.forEach { (k, v) -> addHeader(k, v) } }
                .build()

            val response = okHttp.newCall(newRequest).execute().also { pending = it }

            // The default applies only when the header is absent. For "text/html;
            // charset=ISO-8859-1" the mime type is "text/html" and the encoding "ISO-8859-1"; for
            // "application/json", substringAfter finds no charset and returns "UTF-8".
            val rawContentType = response.header("Content-Type", "text/html; charset=UTF-8") ?: ""
            val mimeType    = rawContentType.substringBefore(";").trim().ifEmpty { "text/html" }
            val encoding    = rawContentType.substringAfter("charset=", "UTF-8").trim().ifEmpty { "UTF-8" }

            // Subresource requests pass their code to WebView but never change the screen's
            // status.
            if (request.isForMainFrame) {
                onStatusCode(response.code)
                LoggerUtil.logMsg("WebViewScreen", "HTTP ${response.code} — ${request.url}")
            }

            // WebResourceResponse rejects an empty reason phrase, and OkHttp reports an empty
            // message for HTTP/2 responses, hence the "OK" default.
            WebResourceResponse(
                /* mimeType   = */ mimeType,
                /* encoding   = */ encoding,
                /* statusCode = */ response.code,
                /* reasonPhrase = */ response.message.ifEmpty { "OK" },
                /* responseHeaders = */ response.headers.toMap(),
                /* data   = */ response.body?.byteStream()
            )
        } catch (e: Exception) {
            // Any failure, whether network or response building, closes the response if one exists
            // and returns null via super, so WebView loads the request itself.
            LoggerUtil.logException(e)
            pending?.close()
            super.shouldInterceptRequest(view, request)
        }
    }

    override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs after the page finishes so a page with no intercepted status still settles the
        // state at 0.
        onPageFinished()
    }

    override fun onReceivedHttpError(
        view: android.webkit.WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Covers main-frame errors on requests WebView loaded itself, such as other hosts, non-GET
        // methods or the fallback path.
        if (request.isForMainFrame) {
            onStatusCode(errorResponse.statusCode)
            LoggerUtil.logMsg("WebViewScreen", "HTTP error ${errorResponse.statusCode} — ${request.url}")
        }
    }
}
