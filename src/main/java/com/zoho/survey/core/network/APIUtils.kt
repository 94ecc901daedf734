package com.zoho.survey.core.network

import com.zoho.survey.authentication.constants.BuildConstants
import com.zoho.survey.core.util.LoggerUtil
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object APIUtils {
    /**
     * The function returns the url from base url or backend server's image url based on the content.
     * @param url Url string with file/folder name.
     * @return the completeURL based on the url
     */
    @JvmStatic
    fun getImageURL(url: String): String {
        return try {
            // Urls starting with "ftp" or "http" (which also covers "https") are returned
            // unchanged; any other value is treated as a path under the survey image base.
            if (url.startsWith("ftp") || url.startsWith("ftp") || url.startsWith(
                    "http"
                ) || url.startsWith("https")
            ) {
                url
            } else {
                // Plain concatenation with no separator added, e.g. "logo.png" becomes the image
                // base followed directly by "logo.png".
                BuildConstants.zs_SURVEY_IMAGE_URL + url
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            url
        }
    }

    /**
     * This function returns the complete request body to be sent to server
     * @param payload [JSONObject] contains the required parameters to get data.
     * @return [RequestBody] to be sent to server
     */
    @JvmStatic
    fun getRequestBody(payload: JSONObject): RequestBody {
        val type = "application/json; charset=utf-8".toMediaType()
        val jsonObject: RequestBody = try {
            payload.toString()
                .toRequestBody(type)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            // If serialising fails, an empty JSON object is sent, so callers always get a body.
            JSONObject().toString().toRequestBody(type)
        }
        return jsonObject
    }
}
