/*
 * Describes a subscription plan and its list of feature restrictions, with counts and dates kept
 * as strings.
 */
package com.zoho.survey.surveylist.navigationDrawer.domain.model

/**
 * Every field has a default, so Subscription() is an empty plan with no restrictions.
 */
data class Subscription(
    val availableUserCount: String = "",
    val mobileDevicePlan: Boolean = false,
    val neverInPaid: Boolean = false,
    val nextPaymentDate: String = "",
    val payperiod: String = "",
    val planName: String = "",
    val planPurchaseDate: String = "",
    val profileId: String = "",
    val purchasedResponseCount: String = "",
    val purchasedUserCount: String = "",
    val upgradeUrl: String = "",
    val restrictions: List<Restriction> = emptyList(),
)
