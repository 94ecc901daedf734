/*
 * Downloads one image through the system DownloadManager using a freshly fetched access token.
 * init fills the name and URL fields asynchronously from saved state and URL-decodes both.
 * downloadFile() then waits for a settled token result and hands a successful token to the private
 * overload, which builds and enqueues the request. Failures go through the repository's error
 * handling and are logged rather than thrown to the caller.
 */
package com.zoho.survey.summary.presentation.image_viewer

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment

import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.zoho.survey.authentication.network.IamResult
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.CoreApplication
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.summary.SummaryApplication

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class ImageViewModel @Inject constructor(
    val iamRepository: IamRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Read by the private overload, so reading it before init's coroutine or the two-argument
     * downloadFile assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var imageUrl: String

    lateinit var imageName: String

    init {
        viewModelScope.launch(baseExceptionHandler) {
            // A missing key falls back to an empty string instead of leaving the field unassigned.
            imageName = savedStateHandle["name"] ?: ""
            imageUrl = savedStateHandle["url"] ?: ""
            // Decoding runs after the raw read, so a stored value like "my%20photo.png" becomes
            // "my photo.png".
            imageName = URLDecoder.decode(imageName, StandardCharsets.UTF_8.name())
            imageUrl = URLDecoder.decode(imageUrl, StandardCharsets.UTF_8.name())
        }
    }

    fun downloadFile() {
        viewModelScope.launch {
        try {
            // first skips Loading emissions and completes on the first other result, and any
            // result that is neither Success nor Error reaches the empty else, so nothing is
            // downloaded.
            when (val result =
                iamRepository.fetchAccessToken().first { it != IamResult.Loading }
            ) {
                is IamResult.Success -> {
                    try {
                        downloadFile(result.data.token.orEmpty())
                    } catch (e: Exception) {
                        // Errors from building or enqueuing the request get the same repository
                        // handling as token errors, then the rethrow lets the outer catch log
                        // them.
                        iamRepository.handleErrorCodes(iamRepository, e)
                        throw e
                    }
                }

                is IamResult.Error -> {
                    iamRepository.handleErrorCodes(iamRepository, result.exception)
                    throw result.exception
                }

                else -> {
                }

            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }
        }

    }

    fun downloadFile(imageUrl: String, imageName: String) {
        this.imageUrl = imageUrl
        this.imageName = imageName
        downloadFile()
    }

    private fun downloadFile(token: String) {
        ToastUtils.showToast(CoreApplication.applicationContext, com.zoho.survey.core.R.string.downloading)
        val downloadManager =
            ContextCompat.getSystemService(
                SummaryApplication.applicationContext, DownloadManager::class.java
            )
        val uri = Uri.parse(imageUrl)
        val request = DownloadManager.Request(uri)
        request.setTitle(imageName)
        request.addRequestHeader("Authorization", "Zoho-oauthtoken $token")
        request.setDescription("Downloading")
        iamRepository.getDeviceIDMDMHeader()?.forEach { (key, value) ->
            request.addRequestHeader(key, value)
        }
        request.setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )
        // The file is saved in a fixed subfolder of the public Downloads directory and is named by
        // imageName.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, "Zoho Survey/${imageName}"
        )
        downloadManager!!.enqueue(request)
    }
}
