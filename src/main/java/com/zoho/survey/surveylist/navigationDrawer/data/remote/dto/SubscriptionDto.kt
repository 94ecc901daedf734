/*
 * Holds subscription details decoded from a JSON response and turns them into the domain
 * Subscription model. Each field has a default, so keys missing from the payload come through as
 * an empty string, false or an empty list rather than null.
 */
package com.zoho.survey.surveylist.navigationDrawer.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.navigationDrawer.domain.model.Subscription
import kotlinx.serialization.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which lets either serializer build an instance when keys are absent.
 */
@Serializable
data class SubscriptionDto(

    @SerializedName("available_user_count")
    val availableUserCount: String = "",

    @SerializedName("mobile_device_plan")
    val mobileDevicePlan: Boolean = false,

    @SerializedName("neverInPaid")
    val neverInPaid: Boolean = false,

    @SerializedName("next_payment_date")
    val nextPaymentDate: String = "",

    @SerializedName("payperiod")
    val payperiod: String = "",

    @SerializedName("planName")
    val planName1: String = "",

    @SerializedName("plan_name")
    val planName: String = "",

    @SerializedName("plan_purchase_date")
    val planPurchaseDate: String = "",

    @SerializedName("profile_id")
    val profileId: String = "",

    @SerializedName("purchased_response_count")
    val purchasedResponseCount: String = "",

    @SerializedName("purchased_user_count")
    val purchasedUserCount: String = "",

    @SerializedName("upgrade_url")
    val upgradeUrl: String = "",

    @SerializedName("restrictions")
    val restrictions: List<RestrictionDto?> = emptyList()
){
    /**
     * Arguments are positional, so their order must match Subscription's constructor exactly. The
     * plan name passed on is the one read from the plan_name key.
     */
    fun toSubscription() : Subscription{
        // Null restriction entries are dropped, so a list of r1, null, r2 yields two restrictions.
        return  Subscription(
            availableUserCount,
            mobileDevicePlan,
            neverInPaid,
            nextPaymentDate,
            payperiod,
            planName,
            planPurchaseDate,
            profileId,
            purchasedResponseCount,
            purchasedUserCount,
            upgradeUrl,
            restrictions.mapNotNull { it?.toRestriction() }
        )
    }
}
