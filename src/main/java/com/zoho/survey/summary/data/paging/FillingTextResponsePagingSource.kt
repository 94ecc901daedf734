/*
 * Loads text answers to one survey question in forward-only pages. Two flags pick one of four API
 * calls. isOtherChoice chooses between plain answers and answers typed for the "other" choice.
 * isShared chooses between the shared calls, which take no portal or department ids, and the
 * portal calls. Every branch gets the same key, search key and conditions. The result is mapped
 * with toTextResponse and paged by 50-item batches.
 */
package com.zoho.survey.summary.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.fillingresponse.TextResponse

class FillingTextResponsePagingSource(
    private val summaryApi: SurveySummaryApi,
    private val isShared: Boolean,
    private val portalId: String,
    private val departmentId: String,
    private val surveyId: String,
    private val pageId: String,
    private val questionId: String,
    private val searchkey: String,
    private val isOtherChoice: Boolean?,
    private val responseConditions: String? = null
) : PagingSource<Int, TextResponse>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TextResponse> {
        return try {
            // With no key the load starts at 1. Later keys step by 50 (1, 51, 101), so the key
            // counts items rather than pages.
            val nextPage: Int = params.key ?: 1
            // Comparing with true makes a null isOtherChoice take the plain-answer branch, the
            // same as false.
            val items = if (isOtherChoice == true) {
                // Only the portal variants pass portalId and departmentId, placed ahead of
                // surveyId.
                if (isShared) {
                    summaryApi.getSharedFillingTextResponsesOtherChoice(
                        surveyId,
                        pageId,
                        questionId,
                        nextPage,
                        searchkey,
                        responseConditions
                    )
                } else {
                    summaryApi.getFillingTextResponsesOtherChoice(
                        portalId,
                        departmentId,
                        surveyId,
                        pageId,
                        questionId,
                        nextPage,
                        searchkey,
                        responseConditions
                    )
                }
            } else {
                if (isShared) {
                    summaryApi.getSharedFillingTextResponses(
                        surveyId,
                        pageId,
                        questionId,
                        nextPage,
                        searchkey,
                        responseConditions
                    )
                } else {
                    summaryApi.getFillingTextResponses(
                        portalId,
                        departmentId,
                        surveyId,
                        pageId,
                        questionId,
                        nextPage,
                        searchkey,
                        responseConditions
                    )
                }
            }.map {
                it.toTextResponse()
            }

            // A full batch suggests more rows. Key 51 with 50 items gives 101, while a shorter or
            // empty batch gives null and ends paging.
            val nextListId = if (items.isNotEmpty() && items.size >= 50) nextPage + 50 else null

            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = nextListId
            )
        } catch (e: Exception) {
            // Any exception is reported and then wrapped as an Error result, so the pager shows
            // the error state.
            AppticsUtil.trackUnHandledException(e)
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null gives no key anchored to the current scroll position, so a refresh does not
     * resume where the user was.
     */
    override fun getRefreshKey(state: PagingState<Int, TextResponse>): Int? {
        return null
    }
}
