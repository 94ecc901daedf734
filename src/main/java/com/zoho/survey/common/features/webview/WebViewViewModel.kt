/*
 * Reads the URL and title passed as navigation arguments and URL-decodes both once, at
 * construction, for the web view screen. An empty title falls back to the app name from the
 * application context. isSurveyUrl compares the parsed URL's host with the configured survey base
 * URL so callers can treat survey pages differently. The injected OkHttp client is exposed for the
 * screen's own requests.
 */
package com.zoho.survey.common.features.webview

import android.content.Context
import android.net.Uri

import androidx.lifecycle.SavedStateHandle

import com.zoho.survey.authentication.constants.BuildConstants
import com.zoho.survey.common.features.R
import com.zoho.survey.core.network.presentation.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.net.URLDecoder

import javax.inject.Inject

import kotlin.text.Charsets

import okhttp3.OkHttpClient

@HiltViewModel
class WebViewViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext context: Context,
    val okHttpClient: OkHttpClient
) : BaseViewModel() {

    var url = ""
    var title = ""

    /**
     * A missing argument becomes an empty string before decoding, so url is never null. Decoding
     * turns "a%20b+c" into "a b c" and throws IllegalArgumentException on a malformed percent
     * sequence.
     */
    init {
        url = URLDecoder.decode(
            savedStateHandle.get<String?>("webview_url").orEmpty(),
            Charsets.UTF_8.name()
        )
        title = URLDecoder.decode(
            savedStateHandle.get<String?>("webview_title").orEmpty(),
            Charsets.UTF_8.name()
        ).ifEmpty { context.getString(R.string.app_name) }
    }

    fun isSurveyUrl(): Boolean {
        // The host must equal the base URL exactly, so a base URL that holds a scheme or path
        // never matches. The empty checks make an unset url or base URL return false.
        return url.isNotEmpty() && BuildConstants.zs_SURVEY_BASE_URL.isNotEmpty() &&
            Uri.parse(url).host == BuildConstants.zs_SURVEY_BASE_URL
    }
}
