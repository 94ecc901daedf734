/*
 * Serves survey listings page by page straight from the API for one filter, with no local cache.
 * load picks an endpoint by filterBy, maps the results to SurveyListing and derives neighbour
 * keys; getRefreshKey recovers a page's key from those neighbours, so both must use the same
 * PER_PAGE step.
 */
package com.zoho.survey.surveylist.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.domain.model.SurveyListing

private const val STARTING_PAGE_INDEX = 1

private const val PER_PAGE = 10

class FilteredPagingSource(
    private val surveyListApi: SurveyListApi,
    private val portalId: String,
    private val departmentId: String,
    private val filterBy: String,
    private val searchKey: String
) : PagingSource<Int, SurveyListing>() {

    /**
     * Loads a page from the API for the selected filter: trashed surveys, shared surveys,
     * or any other filter together with the search key.
     */
    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, SurveyListing> {
        return try {
            // The first load has no key and starts at 1; later keys come from nextKey, so the page
            // argument runs 1, 11, 21.
            val position = params.key ?: STARTING_PAGE_INDEX
            // Only the exact strings "trashedsurveys" and "sharedsurveys" pick dedicated
            // endpoints, which ignore searchKey; any other value is sent as the filter.
            val response = when (filterBy) {
                "trashedsurveys" -> surveyListApi.getSurveyTrashedListing(
                    portalId = portalId,
                    departmentId = departmentId,
                    page = position
                )
                "sharedsurveys" -> surveyListApi.getSurveySharedListing(position)
                else -> surveyListApi.getSurveyFilteredListing(
                    portalId = portalId,
                    departmentId = departmentId,
                    page = position,
                    filterBy = filterBy,
                    searchKey = searchKey
                )
            }.orEmpty().map {
                it.toSurveyListing()
            }
            // An empty page sets both keys to null, which stops paging in both directions.
            if (response.isEmpty())
                LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null
                )
            else
                LoadResult.Page(
                    data = response,
                    prevKey = if (position == STARTING_PAGE_INDEX) null else position - PER_PAGE,
                    nextKey = position + PER_PAGE
                )
        } catch (e: Exception) {
            // Returned as an error result, so the paging UI can show it and retry.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, SurveyListing>): Int? {
        // Recovers the anchor page's own key: a page loaded at 11 has prevKey 1, and 1 + 10 gives
        // 11; the first page has a null prevKey, so its nextKey 11 - 10 gives 1.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { page ->
                page.prevKey?.plus(PER_PAGE) ?: page.nextKey?.minus(PER_PAGE)
            }
        }
    }
}
