/*
 * Declares the Retrofit endpoints for creating a blank survey, listing templates and fetching one
 * template's details; every call is a suspend function, so it must run inside a coroutine.
 */
package com.zoho.survey.builder.remote

import com.zoho.survey.builder.remote.dto.templates.info.TemplateInfoDto
import com.zoho.survey.builder.remote.dto.templates.list.TemplateItemDto
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface CreateSurveyApi {

    /**
     * Sends a JSON body built by the caller to the department's surveys path and returns the raw
     * response unparsed, so the caller must read and close it.
     */
    @Headers("Content-Type: application/json")
    @POST(value = "portals/{portalId}/departments/{departmentId}/surveys")
    suspend fun createBlankSurvey(
        @Path(value = "portalId") portalId: String,
        @Path(value = "departmentId") departmentId: String,
        @Body payload: RequestBody
    ): ResponseBody

    @GET(value = "templates")
    suspend fun getTemplates(): List<TemplateItemDto>

    @GET(value = "templates/{templateId}")
    suspend fun getTemplateInfo(
        @Path(value = "templateId") templateId: String
    ): TemplateInfoDto

}
