package com.zoho.survey.surveylist.data.local.entity.surveyListing

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room names this table after the class and keys rows by id, so one row per id; either page number
 * may be null.
 */
@Entity
class ListingBaseRemoteKeys(
    @PrimaryKey val id : String = "",
    val prevPage : Int? = null,
    val nextPage : Int? = null
)
