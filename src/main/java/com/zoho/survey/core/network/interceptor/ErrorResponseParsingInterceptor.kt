/*
 * Watches responses for signs of an invalid session and signs the user out. Only failed responses
 * that have a body are checked. The injected parseErrorCode takes the error code from the body
 * text, and a 401 status or an invalid-token code makes the repository drop the token and
 * broadcasts a logout. The response is returned unchanged.
 */
package com.zoho.survey.core.network.interceptor

import android.content.Context
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.network.constants.AUTH_ERROR_CODES
import com.zoho.survey.core.network.constants.IAMErrorCodes
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class ErrorResponseParsingInterceptor @Inject constructor(
    private val context: Context,
    private val iamRepository: IamRepository,
    private val parseErrorCode: (String) -> String,
    private val invalidTokenErrorCode: String = IAMErrorCodes.INVALID_TOKEN_ERROR_CODE
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (!response.isSuccessful && response.body != null) {
            runCatching {
                // peekBody copies the body without consuming it, so the caller can still read the
                // error body.
                val errorResponse = response.peekBody(Long.MAX_VALUE).string()
                val errorCode = parseErrorCode(errorResponse).trim()
                // The comparison is done on trimmed values and ignores case. An auth status or the
                // invalid-token code signs out once.
                if (AUTH_ERROR_CODES.contains(response.code) || errorCode.equals(invalidTokenErrorCode.trim(), ignoreCase = true)) {
                    runBlocking {
                        iamRepository.handleInvalidToken(iamRepository)
                        navigateToTourScreen(context)
                    }
                }
            }.onFailure {
                if (AUTH_ERROR_CODES.contains(response.code)) {
                    runBlocking {
                        iamRepository.handleInvalidToken(iamRepository)
                        navigateToTourScreen(context)
                    }
                }
            }
        }

        return response
    }
}
