/*
 * Attaches authentication headers to each outgoing OkHttp request. It blocks on the repository's
 * token flow until a result other than Loading arrives. On success it adds the token headers plus
 * the device header and sends the request. An error result, or an exception while sending, is
 * handed to handleErrorCodes and rethrown, so the call fails.
 */
package com.zoho.survey.core.network.interceptor

import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.survey.authentication.network.IamException
import com.zoho.survey.authentication.network.IamResult
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.core.util.LoggerUtil
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor @Inject constructor(
    private val iamRepository: IamRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            var request = chain.request()
            // runBlocking is needed because intercept runs synchronously on the OkHttp thread.
            val iamResult = runBlocking {
                iamRepository.fetchAccessToken().first { it != IamResult.Loading }
            }
            when (iamResult) {
                is IamResult.Success -> {
                    try {
                        LoggerUtil.log("Token generated")
                        return proceedWithToken(chain, iamResult.data!!)
                    } catch (e: Exception) {
                        iamRepository.handleErrorCodes(iamRepository, e)
                        throw e
                    }
                }
                is IamResult.Error -> {
                    iamRepository.handleErrorCodes(iamRepository, iamResult.exception)
                    throw iamResult.exception
                }
                else -> {}
            }
            return chain.proceed(request)
        }
        catch (invalidUserException: IamException.InvalidUserException) {
            iamRepository.handleErrorCodes(iamRepository, invalidUserException)
            throw invalidUserException
        }
    }

    private fun proceedWithToken(chain: Interceptor.Chain, iamToken: IAMToken): Response {
        // putAll runs after the token headers, so a device header with the same name replaces the
        // token's value; apply changes the map the token returned.
        val headerTokens = (iamToken.requiredHeaderTokens as HashMap<String, String>).apply {
            putAll(iamRepository.getDeviceIDMDMHeader() as HashMap<String, String>)
        }

        // header() sets each auth header, so the request's original headers are kept.
        return chain.proceed(chain.request().newBuilder().apply {
            headerTokens.forEach { header(it.key, it.value) }
        }.build())
    }


    /**
     * Builds OkHttp Headers from the map, with one entry per key.
     */
    private fun HashMap<String, String>.asHeaders(): Headers {
        return Headers.Builder().apply {
            forEach {
                add(it.key, it.value)
            }
        }.build()
    }

}
