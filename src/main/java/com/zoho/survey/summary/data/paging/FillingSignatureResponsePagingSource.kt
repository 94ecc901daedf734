/*
 * Loads signature answers to one survey question in forward-only pages. Each load picks the shared
 * or portal API call by isShared, fetches the batch at the current key, maps each item with
 * toSignatureResponse, and sets the next key.
 */
package com.zoho.survey.summary.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.fillingresponse.signature.SignatureResponse

class FillingSignatureResponsePagingSource(
    private val summaryApi: SurveySummaryApi,
    private val isShared: Boolean,
    private val portalId: String,
    private val departmentId: String,
    private val surveyId: String,
    private val pageId: String,
    private val questionId: String,
    private val searchkey: String,
    private val responseConditions: String? = null
) : PagingSource<Int, SignatureResponse>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SignatureResponse> {
        return try {
            // With no key the load starts at 1. Later keys come from nextListId below, so they run
            // 1, 51, 101 and so on.
            val nextPage: Int = params.key ?: 1
            val items = if (isShared) {
                summaryApi.getSharedFillingSignatureResponses(
                    surveyId,
                    pageId,
                    questionId,
                    nextPage,
                    searchkey,
                    responseConditions
                )
            } else {
                summaryApi.getFillingSignatureResponses(
                    portalId,
                    departmentId,
                    surveyId,
                    pageId,
                    questionId,
                    nextPage,
                    searchkey,
                    responseConditions
                )
            }.map {
                it.toSignatureResponse()
            }

            // Only a batch of 50 or more gets a next key. For example, key 1 with 50 items gives
            // 51, while 49 items gives null and paging stops.
            val nextListId = if (items.isNotEmpty() && items.size >= 50) nextPage + 50 else null

            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = nextListId
            )
        } catch (e: Exception) {
            // The failure is reported first, then returned as an Error result instead of being
            // thrown.
            AppticsUtil.trackUnHandledException(e)
            LoadResult.Error(e)
        }
    }

    /**
     * A null key means a refresh does not resume near the last viewed item.
     */
    override fun getRefreshKey(state: PagingState<Int, SignatureResponse>): Int? {
        return null
    }
}
