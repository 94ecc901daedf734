/*
 * Declares Retrofit GET calls for subscription data, by portal or by shared survey, each returning
 * the raw ResponseBody for the caller to parse.
 */
package com.zoho.survey.surveylist.navigationDrawer.data.remote

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

interface SubscriptionApi {
    @GET("portals/{portalId}/subscription")
    suspend fun getSubscription(
        @Path("portalId") portalId: String,
    ): ResponseBody

    @GET("sharedsurveys/{surveyId}/subscription")
    suspend fun getSharedSubscription(
        @Path("surveyId") surveyId: String,
    ): ResponseBody


}
