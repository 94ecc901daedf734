/*
 * Declares the Retrofit endpoints behind a single survey's details: reading the survey, creating
 * collectors, changing a collector's status and uploading an image. Most calls come in pairs. One
 * form is addressed by portal and department IDs. The other sits under the sharedsurveys path and
 * needs only the survey ID, so callers pick one by whether the survey is shared.
 */
package com.zoho.survey.surveylist.data.remote

import com.zoho.survey.surveylist.data.remote.dto.details.CollectorDto
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface SurveyDetailApi {

    /**
     * The new status travels as the status query parameter, not in a body. For example, IDs p1,
     * d2, s3, c4 with status x target
     * portals/p1/departments/d2/surveys/s3/collectors/c4/status?status=x.
     */
    @PUT("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/collectors/{collectorId}/status")
    suspend fun changeCollector(
        @Path("portalId")
        portalId: String,
        @Path("departmentId")
        departmentId: String,
        @Path("surveyId")
        surveyId: String,
        @Path("collectorId")
        collectorId: String,
        @Query("status")
        statusValue: String
    ): String

    /**
     * Shared-survey counterpart of changeCollector, with no portal or department in the path.
     */
    @PUT("sharedsurveys/{surveyId}/collectors/{collectorId}/status")
    suspend fun changeSharedCollector(
        @Path("surveyId")
        surveyId: String,
        @Path("collectorId")
        collectorId: String,
        @Query("status")
        statusValue: String
    ): String

    /**
     * Returns the raw body, declared nullable, and leaves parsing to the caller.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}")
    suspend fun getSurveyDetail(
        @Path("portalId")
        portalId: String,
        @Path("departmentId")
        departmentId: String,
        @Path("surveyId")
        surveyId: String
    ): ResponseBody?

    @GET("sharedsurveys/{surveyId}")
    suspend fun getSurveySharedDetail(
        @Path("surveyId")
        surveyId: String
    ): ResponseBody?

    @POST("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/collectors")
    suspend fun putCollectors(
        @Path("portalId")
        portalId: String,
        @Path("departmentId")
        departmentId: String,
        @Path("surveyId")
        surveyId: String
    ): CollectorDto

    /**
     * Neither collector call sends a request body, and the created collector comes back decoded as
     * CollectorDto.
     */
    @POST("sharedsurveys/{surveyId}/collectors")
    suspend fun putSharedCollectors(
        @Path("surveyId")
        surveyId: String
    ): CollectorDto

    /**
     * Unlike the other calls this is not suspend, so nothing is sent until the caller executes or
     * enqueues the returned Call. The file goes as a multipart part, and there is no shared-survey
     * form.
     */
    @Multipart
    @POST("portals/{portalId}/departments/{departmentId}/images")
    fun uploadImage(
        @Part
        file: MultipartBody.Part,
        @Path("portalId")
        portalId: String,
        @Path("departmentId")
        departmentId: String
    ): Call<ResponseBody>
}
