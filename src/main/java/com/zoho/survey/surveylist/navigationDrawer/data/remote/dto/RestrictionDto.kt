/*
 * Holds one restriction entry as Gson reads it, mapping snake_case JSON keys to camelCase fields,
 * and converts it to the domain Restriction.
 */
package com.zoho.survey.surveylist.navigationDrawer.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.navigationDrawer.domain.model.Restriction
import kotlinx.serialization.Serializable

@Serializable
data class RestrictionDto(
    @SerializedName("recommended_plans")
    val recommendedPlans: String = "",
    @SerializedName("total")
    val total: String = "",
    @SerializedName("feature_name")
    val featureName: String = "",
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("available")
    val available: String = "0"
) {
    /**
     * Builds Restriction positionally with available before enabled, so this order must track
     * Restriction's constructor parameters.
     */
    fun toRestriction(): Restriction {
        return Restriction(recommendedPlans, total, featureName, available, enabled)
    }
}
