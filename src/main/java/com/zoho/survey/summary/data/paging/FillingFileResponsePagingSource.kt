/*
 * Pages forward through file-upload responses to one question, keyed by an offset that starts at 1
 * and steps by 50. load brackets the field ids, then calls the shared endpoint without portal and
 * department ids or the portal endpoint, passing the key as range. It maps each DTO to
 * FileResponse and wraps the list in a page. Exceptions are tracked through AppticsUtil and turned
 * into LoadResult.Error, so a failed batch shows as an error state rather than a crash.
 */
package com.zoho.survey.summary.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileResponse

class FillingFileResponsePagingSource(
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
) : PagingSource<Int, FileResponse>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FileResponse> {
        return try {
            val page = params.key ?: 1
            // This local shadows the constructor value, so both calls get the bracketed form, e.g.
            // "x,y" becomes "[x,y]".
            val fieldIds = "[$fieldIds]"

            val response = if (isShared) {
                summaryApi.getSharedFileFillingResponses(
                    surveyId = surveyId,
                    pageId = pageId,
                    questionId = questionId,
                    range = page,
                    fieldids = fieldIds,
                    searchkey = searchkey,
                    responseConditions = responseConditions
                )
            } else {
                summaryApi.getFileFillingResponse(
                    portalId = portalId ,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    pageId = pageId,
                    questionId = questionId,
                    range = page,
                    fieldids = fieldIds,
                    searchkey = searchkey,
                    responseConditions = responseConditions
                )
            }

            // Mapping yields one FileResponse per DTO, so counts stay equal.
            val mappedData = response.map { it.toFileResponse() }

            LoadResult.Page(
                data = mappedData,
                prevKey = null,
                nextKey = if (response.isEmpty() || response.size < 50) null else page + 50
            )
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoadResult.Error(e)
        }
    }

    /**
     * Null makes every refresh start again at offset 1.
     */
    override fun getRefreshKey(state: PagingState<Int, FileResponse>): Int? = null
}
