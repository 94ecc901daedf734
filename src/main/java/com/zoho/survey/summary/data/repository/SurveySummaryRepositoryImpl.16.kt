package com.zoho.survey.summary.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.data.paging.FillingColumnResponsePagingSource
import com.zoho.survey.summary.data.paging.FillingDemoResponsePagingSource
import com.zoho.survey.summary.data.paging.FillingFileResponsePagingSource
import com.zoho.survey.summary.data.paging.FillingSignatureResponsePagingSource
import com.zoho.survey.summary.data.paging.FillingTextResponsePagingSource
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.data.remote.dto.fillingresponse.ColumnResponseDto
import com.zoho.survey.summary.domain.model.fillingresponse.TextResponse
import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoResponse
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileResponse
import com.zoho.survey.summary.domain.model.fillingresponse.signature.SignatureResponse
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.data.local.dao.surveyDetail.SurveyDetailDao
import com.zoho.survey.surveylist.domain.model.details.Collector
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    internal val surveySummaryApi: SurveySummaryApi,
    private val detailDao: SurveyDetailDao
) : SurveySummaryRepository {

    /**
     * The flow body, including the network call, runs on Dispatchers.IO because of the flowOn
     * below. Collectors still receive values in their own context.
     */
    override fun deleteSharedReport(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        reportId: String
    ): Flow<Resource<Boolean>> = flow {
        try {
            val response = surveySummaryApi.deleteSharedReportByType(
                isShared,
                portalId,
                departmentId,
                surveyId,
                reportId
            )
            // Only an exact 200 counts as deleted. Any other status, including other 2xx codes, is
            // reported as an error.
            if (response.code() == 200){
                emit(Resource.Success(true))
            } else {
                emit(Resource.Error("Couldn't delete report"))
            }

        } catch (e: IOException) {
            e.printStackTrace()
            // IOException may carry no message, so an empty string is sent rather than null.
            emit(Resource.Error(e.message ?: "", false))
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error("Couldn't load data", false))
        }
        // Loading(false) is emitted after every outcome, success, error or caught exception, so a
        // collector can always clear its progress state on the last value.
        emit(Resource.Loading(false))
    }.flowOn(Dispatchers.IO)

    override fun getFillingTextResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        searchkey: String?,
        isOtherChoice: Boolean,
        responseConditions: String?
    ): Flow<PagingData<TextResponse>> {
        // The factory must build a new paging source on every call. A source cannot be reused
        // after it is invalidated, for example on refresh. With only pageSize set, the first load
        // defaults to 3 × 10 = 30 items, and prefetch defaults to 10.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
            ), pagingSourceFactory = {
                FillingTextResponsePagingSource(
                    surveySummaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    redirectPageId = pageId,
                    redirectQuestionId = questionId,
                    searchKey = searchkey,
                    showOtherResponses = isOtherChoice,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    override fun getFillingColumnTextResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        rowId: String,
        range: Int,
        searchkey: String?,
        isOtherChoice: Boolean,
        responseConditions: String?
    ): Flow<PagingData<ColumnResponseDto>> {

        // Same paging setup as the text responses. The row id is passed on so only answers for
        // that matrix row are paged.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
            ), pagingSourceFactory = {
                FillingColumnResponsePagingSource(
                    surveySummaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    redirectPageId = pageId,
                    redirectQuestionId = questionId,
                    searchKey = searchkey,
                    showOtherResponses = isOtherChoice,
                    redirectQuestionItemId = rowId,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    override fun getFillingDemoResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        fieldIds: String,
        searchkey: String?,
        responseConditions: String?
    ): Flow<PagingData<DemoResponse>> {

        // The first load fetches 20 items, two pages of 10. A further load starts once the user is
        // within 30 items, three pages, of either loaded edge. This keeps long demo lists ahead of
        // scrolling.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 30,
                enablePlaceholders = true,
                initialLoadSize = 20,
            ), pagingSourceFactory = {
                FillingDemoResponsePagingSource(
                    surveySummaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    pageId = pageId,
                    questionId = questionId,
                    filterQuestions = fieldIds,
                    searchKey = searchkey,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    override fun getFillingFileResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        fieldIds: String,
        searchkey: String?,
        responseConditions: String?
    ): Flow<PagingData<FileResponse>> {

        // Uses the same 10/20/30 sizing as the demo responses. fieldIds is passed to the source as
        // its filterQuestions.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 30,
                enablePlaceholders = true,
                initialLoadSize = 20,
            ), pagingSourceFactory = {
                FillingFileResponsePagingSource(
                    surveySummaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    pageId = pageId,
                    questionId = questionId,
                    filterQuestions = fieldIds,
                    searchKey = searchkey,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    override fun getFillingSignatureResponse(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        pageId: String,
        questionId: String,
        range: Int,
        searchkey: String?,
        responseConditions: String?
    ): Flow<PagingData<SignatureResponse>> {

        // Uses the same sizing as the file and demo responses. pageId and questionId are passed as
        // the redirect ids, as in the text source.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 30,
                enablePlaceholders = true,
                initialLoadSize = 20,
            ), pagingSourceFactory = {
                FillingSignatureResponsePagingSource(
                    surveySummaryApi = surveySummaryApi,
                    isShared = isShared,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = surveyId,
                    redirectPageId = pageId,
                    redirectQuestionId = questionId,
                    searchKey = searchkey,
                    responseConditions = responseConditions
                )
            }
        ).flow
    }

    /**
     * Reads only from the local store through the DAO and makes no network call.
     */
    override suspend fun getCollectors(surveyId: String): List<Collector> {
        val surveyDetail = detailDao.getSurveyDetailFromList(surveyId)
        // If the survey detail is not stored locally, this returns an empty list instead of
        // failing. Callers cannot tell a missing survey from one with no collectors.
        return surveyDetail?.collectors ?: emptyList()
    }

}
