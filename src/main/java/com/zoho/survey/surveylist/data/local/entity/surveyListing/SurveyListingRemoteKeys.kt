/*
 * Keeps a listing id with its previous and next page numbers, both null by default, and passes
 * them to ListingBaseRemoteKeys.
 */
package com.zoho.survey.surveylist.data.local.entity.surveyListing

data class SurveyListingRemoteKeys(
    override val id: String = "",
    override val prevPage: Int? = null,
    override val nextPage: Int? = null,
) : ListingBaseRemoteKeys(id, prevPage, nextPage)
