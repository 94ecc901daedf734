/*
 * Declares two ways to obtain a Subscription as a stream of Resource values: one keyed by portal
 * id, the other by survey id, each taking a fetchFromRemote flag.
 */
package com.zoho.survey.surveylist.navigationDrawer.domain.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.surveylist.navigationDrawer.domain.model.Subscription
import kotlinx.coroutines.flow.Flow

interface SubscriptionRepository {

    fun getSubscription(portalId: String, fetchFromRemote: Boolean): Flow<Resource<Subscription>>

    fun getSharedSubscription(surveyId: String, fetchFromRemote: Boolean): Flow<Resource<Subscription>>
}
