/*
 * Fetches a subscription for either a portal or a shared survey and delivers it as a flow of
 * loading, success or error states. Both public methods route into one private builder, which
 * picks the API call by a flag, parses the raw response body with Gson and runs on the IO
 * dispatcher.
 */
package com.zoho.survey.surveylist.navigationDrawer.data.repository

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.navigationDrawer.data.remote.SubscriptionApi
import com.zoho.survey.surveylist.navigationDrawer.domain.model.Subscription
import com.zoho.survey.surveylist.navigationDrawer.domain.repository.SubscriptionRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

@Singleton
class SubscriptionRepositoryImpl @Inject constructor(
    private val subscriptionApi: SubscriptionApi
): SubscriptionRepository {
    override fun getSubscription(
        portalId: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<Subscription>> {
        // Passing false makes the builder call the portal endpoint with this id.
        return getSubscription(portalId, false, fetchFromRemote)
    }

    override fun getSharedSubscription(
        surveyId: String,
        fetchFromRemote: Boolean
    ): Flow<Resource<Subscription>> {
        // Passing true makes the builder call the shared-survey endpoint, with the survey id in
        // place of a portal id.
        return getSubscription(surveyId, true, fetchFromRemote)
    }

    private fun getSubscription(
        id: String,
        isShared : Boolean,
        fetchFromRemote: Boolean
    ): Flow<Resource<Subscription>> {
        return flow {
            // Loading(true) goes out before the request, so collectors see a loading state first.
            emit(Resource.Loading(isLoading = true))
            try {
                val response        = if(isShared)
                    subscriptionApi.getSharedSubscription(surveyId = id)
                else
                    subscriptionApi.getSubscription(portalId = id)
                val type            = object : TypeToken<Subscription>() {}.type
                // The lower-case-with-underscores policy maps a JSON key such as plan_name onto a
                // field named planName.
                val subscription    = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(response.string(), type) as Subscription
                emit(Resource.Success<Subscription>(data = subscription))
            }catch (e: SurveyException) {
                LoggerUtil.logException(e)
                emit(Resource.Error<Subscription>(message = e.message ?: "",))
            }catch (e: IOException) {
                LoggerUtil.logException(e)
                emit(Resource.Error<Subscription>(message = e.message ?: "",))
            }catch (e: HttpException) {
                LoggerUtil.logException(e)
                // HTTP failures get a fixed message instead of the exception's own text.
                emit(Resource.Error<Subscription>(message = "Couldn't load data"))
            }
            // This runs after a success and after each of the three caught exception types, so the
            // loading state is cleared in those cases.
            emit(Resource.Loading(isLoading = false))
        }.flowOn(Dispatchers.IO)
    }
}
