/*
 * Fetches tags from the remote API as a flow and caches them in the shared tags holder, under a
 * key chosen per request. Each collection marks the key as loading and emits Loading(true). It
 * then emits either Success with the mapped list or Error with a message, and finally
 * Loading(false). The fetch and the cache write run in NonCancellable, so they finish even if the
 * collector goes away. Failures and cancellation clear the key only if it is still current, and
 * all the work runs on the IO dispatcher.
 */
package com.zoho.survey.surveylist.data.repository

import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.data.remote.TagsApi
import com.zoho.survey.surveylist.data.remote.dto.TagDto
import com.zoho.survey.surveylist.domain.model.Tag
import com.zoho.survey.surveylist.domain.repository.TagsRepository
import com.zoho.survey.surveylist.util.TagsHolder
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Singleton
class TagsRepositoryImpl @Inject constructor(
    private val tagsApi: TagsApi,
    private val tagsHolder: TagsHolder
) : TagsRepository {

    override fun getTags(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String
    ): Flow<Resource<List<Tag>>> {

        // Decide cache key
        val key = if (isShared) {
            // Shared tags are keyed by survey alone, so portal and department are ignored on this
            // path.
            TagsHolder.sharedKey(surveyId)
        } else {
            TagsHolder.departmentKey(portalId, departmentId)
        }

        return flow {

            // mark loading
            tagsHolder.startLoading(key)

            emit(Resource.Loading(true))

            try {
                // NonCancellable lets a started request still reach setTags even if collection is
                // cancelled mid-call.
                val apiData = withContext(NonCancellable) {
                    val tagsList: List<TagDto> = if (isShared) {
                        // A null body becomes an empty list, which is cached and emitted as
                        // Success, not as an error.
                        tagsApi.getSharedTags(surveyId).orEmpty()
                    } else {
                        tagsApi.getTags(portalId, departmentId).orEmpty()
                    }

                    val domainList = tagsList.map { it.toTag() }

                    // store in cache
                    tagsHolder.setTags(key, domainList)

                    domainList
                }

                emit(Resource.Success(apiData))

            } catch (e: SurveyException) {
                handleError(stream = this, e = e, cacheKey = key, message = e.message ?: "")
            } catch (e: IOException) {
                handleError(stream = this, e = e, cacheKey = key, message = e.message ?: "")
            } catch (e: HttpException) {
                // HttpException is not an IOException, so it needs its own branch, and its server
                // message is replaced by a fixed one.
                handleError(stream = this, e = e, cacheKey = key, message = "Couldn't load data")
            } catch (e: Exception) {
                // Cancellation is rethrown to keep structured concurrency, so it skips both the
                // Error and the final Loading(false) emissions.
                if (e is CancellationException) {
                    tagsHolder.clearIfCurrent(key)
                    throw e
                }
                handleError(stream = this, e = e, cacheKey = key, message = "Couldn't load data")
            }

            emit(Resource.Loading(false))

        }.flowOn(Dispatchers.IO)
    }

    private suspend fun handleError(
        stream: FlowCollector<Resource<List<Tag>>>,
        e: Exception,
        cacheKey: String,
        message: String
    ) {
        LoggerUtil.logException(e)

        // If the request fails, clear the key's cache entry if it is still current
        tagsHolder.clearIfCurrent(cacheKey)

        stream.emit(Resource.Error(message))
    }
}
