/*
 * Loads column responses for one question row through Android Paging, forward only, with an offset
 * as the key. load picks the shared endpoint, which takes no portal or department ids, or the
 * portal endpoint, and passes the current key and search filters. The returned list becomes one
 * page. Failures are reported to AppticsUtil and returned as an error result rather than thrown.
 */
package com.zoho.survey.summary.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.data.remote.dto.fillingresponse.ColumnResponseDto

class FillingColumnResponsePagingSource (
    private val summaryApi: SurveySummaryApi,
    private val isShared: Boolean,
    private val portalId: String,
    private val departmentId: String,
    private val surveyId: String,
    private val pageId: String,
    private val questionId: String,
    private val searchkey: String,
    private val isOtherChoice: Boolean?,
    private val rowId: String,
    private val responseConditions: String? = null
): PagingSource<Int, ColumnResponseDto>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ColumnResponseDto> {
        return try {
            // With no key yet, the first load starts at offset 1.
            val page = params.key ?: 1
            val response = if(isShared) {
                summaryApi.getSharedFillingColumnResponses(
                    surveyId,
                    pageId,
                    questionId,
                    rowId,
                    page,
                    searchkey,
                    responseConditions
                )
            } else {
                summaryApi.getFillingColumnResponses(
                    portalId,
                    departmentId,
                    surveyId,
                    pageId,
                    questionId,
                    rowId,
                    page,
                    searchkey,
                    responseConditions
                )
            }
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

    override fun getRefreshKey(state: PagingState<Int, ColumnResponseDto>): Int? {
        // Returning null means a refresh restarts from offset 1 instead of near the visible rows.
        return null
    }

}
