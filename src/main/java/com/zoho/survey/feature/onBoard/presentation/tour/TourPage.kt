/*
 * Lists the four onboarding tour pages as singletons. Each pairs a drawable with a zero-based
 * index, and all share the same description string-array resource by default.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes

import com.zoho.survey.R

sealed class TourPage(
    @DrawableRes val image: Int,
    @ArrayRes val description: Int = R.array.tour_descriptions,
    val index : Int = 0
) {
    object First : TourPage(R.drawable.ic_onboard_0,index = 0)
    object Second : TourPage(R.drawable.ic_onboard_1,index = 1)
    object Third : TourPage(R.drawable.ic_onboard_2,index = 2)
    object Fourth : TourPage(R.drawable.ic_onboard_3,index = 3)
}
