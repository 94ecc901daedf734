/*
 * Bundles anonymity, geolocation and IP collection flags with a cut-off date, a maximum response
 * count and a time zone.
 */
package com.zoho.survey.surveylist.domain.model.details

data class Restriction(
    val anonymousResponse: Boolean,
    val collectGeoLocation: Boolean,
    val collectsIp: Boolean,
    val cutOffDate: String,
    val maximumResponseCount: Int,
    val timeZone: String
)
