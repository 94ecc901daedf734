/*
 * Retrofit endpoint that fetches all portals with a GET to portals, suspending until the list is
 * decoded.
 */
package com.zoho.survey.common.data.portal.data.remote

import com.zoho.survey.common.data.portal.data.remote.dto.PortalDto
import retrofit2.http.GET

interface PortalListApi {
    @GET("portals")
    suspend fun getPortalsList(): List<PortalDto>
}
