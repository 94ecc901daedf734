/*
 * Copies a subscription's restrictions into SubscriptionUtils; the view model's own UI state is
 * not touched.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import com.zoho.survey.surveylist.navigationDrawer.domain.model.Subscription
import com.zoho.survey.surveylist.util.SubscriptionUtils

internal fun SurveyListBaseViewModel.applySharedSubscriptionRestrictions(subscription: Subscription) {
    SubscriptionUtils.setRestrictions(subscription.restrictions)
}
