/*
 * Declares the Retrofit calls that fetch tags, either for a portal and department or for a single
 * shared survey.
 */
package com.zoho.survey.surveylist.data.remote

import com.zoho.survey.surveylist.data.remote.dto.TagDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TagsApi {

    /**
     * tagtype defaults to TAG_TYPE_RESPONSE, so both calls return response tags unless the caller
     * passes another type.
     */
    @GET("portals/{portalId}/departments/{departmentId}/tags")
    suspend fun getTags(
        @Path("portalId")
        portalId: String,
        @Path("departmentId")
        departmentId: String,
        @Query("tagtype")
        tagType: String = TAG_TYPE_RESPONSE
    ): List<TagDto>?

    @GET("sharedsurveys/{surveyId}/tags")
    suspend fun getSharedTags(
        @Path("surveyId")
        surveyId: String,
        @Query("tagtype")
        tagType: String = TAG_TYPE_RESPONSE
    ): List<TagDto>?

    companion object {
        const val TAG_TYPE_RESPONSE = "response"
    }
}
