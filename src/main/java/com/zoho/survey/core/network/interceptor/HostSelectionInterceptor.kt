/*
 * Rewrites the host of each outgoing OkHttp request to the current user's domain prefixed with
 * "survey.". intercept waits for a non-blank domain from the repository, then updateHostName
 * rebuilds the URL and passes the request on.
 */
package com.zoho.survey.core.network.interceptor

import com.zoho.survey.authentication.network.IamException
import com.zoho.survey.authentication.repository.IamRepository
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import okhttp3.Interceptor
import okhttp3.Response

class HostSelectionInterceptor @Inject constructor(
    private val iamRepository: IamRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // This blocks the network thread for as long as the flow emits only null or blank values.
        val iamDomain = runBlocking {
            iamRepository.currentUserBaseDomain
                .first { !it.isNullOrBlank() }
        } ?: throw IamException.InvalidUserException

        return updateHostName(chain, iamDomain)
    }

    private fun updateHostName(chain: Interceptor.Chain, iamDomain: String): Response {
        val originalRequest = chain.request()
        // For the domain "example.com", the host becomes "survey.example.com", while the scheme,
        // port, path and query are kept.
        val urlWithHostName = "survey.${iamDomain}"

        val originalUrl = originalRequest.url
        val newUrl = originalUrl.newBuilder()
            .host(urlWithHostName)
            .build()

        val modifiedRequest = originalRequest.newBuilder().url(newUrl).build()
        return chain.proceed(modifiedRequest)
    }
}
