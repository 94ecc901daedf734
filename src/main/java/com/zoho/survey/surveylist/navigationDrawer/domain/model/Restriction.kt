/*
 * Holds one feature restriction; every field has a default, so partial instances can be built.
 */
package com.zoho.survey.surveylist.navigationDrawer.domain.model

data class Restriction(
    val recommendedPlans: String = "",
    val total: String = "",
    val featureName: String = "",
    val available: String = "",
    val enabled: Boolean = false,
)
