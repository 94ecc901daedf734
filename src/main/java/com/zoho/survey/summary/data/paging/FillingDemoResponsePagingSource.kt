/*
 * Pages forward through responses to one question limited to given field ids, using an offset as
 * the key like the column source. Each load calls the shared or portal endpoint with the current
 * offset, the bracketed field ids, the search key and conditions. It maps every DTO to
 * DemoResponse and emits the list as a page. Errors go to AppticsUtil and come back as
 * LoadResult.Error, so the Paging UI can offer a retry.
 */
package com.zoho.survey.summary.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoResponse

class FillingDemoResponsePagingSource(
    private val summaryApi: SurveySummaryApi,
    private val isShared: Boolean,
    private val portalId: String,
    private val departmentId: String,
    private val surveyId: String,
    private val pageId: String,
    private val questionId: String,
    private val fieldIds: String,
    private val searchkey: String,
    private val responseConditions: String? = null
): PagingSource<Int, DemoResponse>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DemoResponse> {
        return try {
            val page = params.key ?: 1
            // The endpoints take the ids as a bracketed list, so "a,b" is sent as "[a,b]".
            val ids = "[$fieldIds]"
            val response = if(isShared) {
                summaryApi.getSharedFillingDemoResponses(
                    surveyId,
                    pageId,
                    questionId,
                    page,
                    ids,
                    searchkey,
                    responseConditions
                )
            } else {
                summaryApi.getFillingDemoResponses(
                    portalId,
                    departmentId,
                    surveyId,
                    pageId,
                    questionId,
                    page,
                    ids,
                    searchkey,
                    responseConditions
                )
            }.map { it.toDemoResponse() }
            LoadResult.Page(
                data = response,
                prevKey = null,
                nextKey = if(response.isEmpty() || response.size < 50) null else page + 50
            )
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, DemoResponse>): Int? {
        // No refresh anchor: an invalidation reloads from offset 1.
        return null
    }

}
