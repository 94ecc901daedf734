/*
 * Records the previous and next page numbers for the shared-survey listing, keyed by id, and
 * forwards all three values to ListingBaseRemoteKeys; both page numbers default to null.
 */
package com.zoho.survey.surveylist.data.local.entity.surveySharedListing

import com.zoho.survey.surveylist.data.local.entity.surveyListing.ListingBaseRemoteKeys

data class SurveySharedListingRemoteKeys(
    override val id: String = "",
    override val prevPage: Int? = null,
    override val nextPage: Int? = null
) : ListingBaseRemoteKeys(id, prevPage, nextPage)
