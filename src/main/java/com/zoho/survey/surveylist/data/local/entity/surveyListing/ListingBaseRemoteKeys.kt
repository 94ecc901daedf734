/*
 * Room entity keyed by a String id that stores nullable previous and next page numbers.
 */
package com.zoho.survey.surveylist.data.local.entity.surveyListing

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
open class ListingBaseRemoteKeys(
    @PrimaryKey open val id : String = "",
    open val prevPage : Int? = null,
    open val nextPage : Int? = null
)
