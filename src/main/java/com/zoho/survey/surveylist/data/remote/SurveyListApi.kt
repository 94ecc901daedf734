/*
 * Declares the Retrofit endpoints that fill the survey list: paged listings of own, shared and
 * trashed surveys, plus response metadata for each survey. Own and trashed listings are scoped by
 * portal and department IDs, while shared ones live under sharedsurveys. Every listing pages
 * through the range query parameter.
 */
package com.zoho.survey.surveylist.data.remote

import com.zoho.survey.surveylist.data.remote.dto.SurveyListingDto
import com.zoho.survey.surveylist.data.remote.dto.SurveyMetaDataDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SurveyListApi {

    /**
     * Uses the same path as getSurveyListing but adds filterby and searchkey. Both are non-null
     * Strings, so both are always sent.
     */
    @GET("portals/{portalId}/departments/{departmentId}/surveys")
    suspend fun getSurveyFilteredListing(
        @Path("portalId")
        portalId: String,
        @Path("departmentId")
        departmentId: String,
        @Query("range")
        page: Int,
        @Query("filterby")
        filterBy: String,
        @Query("searchkey")
        searchKey: String
    ): List<SurveyListingDto>?

    @GET("portals/{portalId}/departments/{departmentId}/surveys")
    suspend fun getSurveyListing(
        @Path("portalId")
        portalId: String,
        @Path("departmentId")
        departmentId: String,
        @Query("range")
        page: Int
    ): List<SurveyListingDto>?

    @GET("portals/{portalId}/departments/{departmentId}/surveys/{surveyId}/responses/metadata?needtodaysresponsecount=true")
    suspend fun getSurveyMetaDataResponseCount(
        @Path("portalId")
        portalId: String,
        @Path("departmentId")
        departmentId: String,
        @Path("surveyId")
        surveyId: String,
        @Query("trendreportid")
        trendReportId: String? = null
    ): SurveyMetaDataDto

    /**
     * Shared listing takes only the page and has no filter or search form. The two metadata calls
     * fix needtodaysresponsecount=true in the URL and add trendreportid only when a value is
     * passed, because Retrofit omits null query values.
     */
    @GET("sharedsurveys")
    suspend fun getSurveySharedListing(
        @Query("range")
        page: Int
    ): List<SurveyListingDto>?

    @GET("sharedsurveys/{surveyId}/responses/metadata?needtodaysresponsecount=true")
    suspend fun getSurveySharedMetaDataResponseCount(
        @Path("surveyId")
        surveyId: String,
        @Query("trendreportid")
        trendReportId: String? = null
    ): SurveyMetaDataDto

    /**
     * Trashed surveys are fetched only per portal and department and are paged the same way.
     */
    @GET("portals/{portalId}/departments/{departmentId}/trashedsurveys")
    suspend fun getSurveyTrashedListing(
        @Path("portalId")
        portalId: String,
        @Path("departmentId")
        departmentId: String,
        @Query("range")
        page: Int
    ): List<SurveyListingDto>?
}
