package com.zoho.survey.summary.data.repository

import com.zoho.survey.core.network.APIUtils
import com.zoho.survey.core.network.Resource
import com.zoho.survey.summary.R
import com.zoho.survey.summary.SummaryApplication
import com.zoho.survey.summary.data.parsers.individual.IndividualResponseParser
import com.zoho.survey.summary.data.remote.SurveySummaryApi
import com.zoho.survey.summary.domain.model.filterConditions.FilterConditions
import com.zoho.survey.summary.domain.model.summary.Representation
import com.zoho.survey.summary.domain.repository.SurveySummaryRepository
import com.zoho.survey.surveylist.domain.model.SurveyMetaData
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody
import org.json.JSONObject

@Singleton
class SurveySummaryRepositoryImpl @Inject constructor(
    private val surveySummaryApi: SurveySummaryApi,
    private val surveyListingRepository: SurveyListingRepository

) : SurveySummaryRepository {

    /**
     * SCORE_OBJECT and SCORE hold the same text on purpose. The outer "score" entry holds an
     * object that has its own "score" field next to "total".
     */
    private companion object {
        private const val SCORE_OBJECT: String = "score"
        private const val QUESTIONS_ARRAY: String = "questions"
        private const val SCORE = "score"

    }


    override suspend fun addFilter(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        filterId: String,
        isEditMode: Boolean,
        filterBody: JSONObject
    ): Flow<Resource<FilterConditions>> {

        val filterRequestBody: RequestBody = APIUtils.getRequestBody(filterBody)
        return flow {
            try {
                // Edit mode calls the modify endpoints, which take no filterId. The shared
                // variants take no portal or department ids.
                val response =
                    if (isEditMode) {
                        if (isShared)
                            surveySummaryApi.modifySharedMultipleFilter(
                                surveyId,
                                filterRequestBody
                            )
                        else surveySummaryApi.modifyMultipleFilter(
                            portalId,
                            departmentId,
                            surveyId,
                            filterRequestBody
                        )
                    } else {
                        if (isShared)
                            surveySummaryApi.addSharedFilter(
                                surveyId,
                                filterId,
                                filterRequestBody
                            )
                        else surveySummaryApi.addFilter(
                            portalId,
                            departmentId,
                            surveyId,
                            filterId,
                            filterRequestBody
                        )
                    }
                if (response.isSuccessful) {
                    // A success with a missing body throws NullPointerException, which the generic
                    // catch turns into "Couldn't load data".
                    emit(Resource.Success(response.body()!!.body()!!))
                } else {
                    emit(Resource.Error(response.message()))
                }
            } catch (e: IOException) {
                emit(Resource.Error(e.message!!))
            } catch (e: Exception) {
                emit(Resource.Error("Couldn't load data"))
            }
        }.flowOn(Dispatchers.IO)

    }


    /**
     * Builds one list of questions per displayed page, in this order: respondent variables, then
     * custom variables, then the survey pages. The summary response must have the same top-level
     * keys as the individual response, or getJSONArray throws JSONException to the caller.
     */
    private fun getIndQns(
        indQnsResponse: String,
        sumQnsRes: String
    ): ArrayList<ArrayList<JSONObject>> {
        val qnsListInPages = ArrayList<ArrayList<JSONObject>>()
        qnsListInPages.clear()

        var totalPages = 0
        var customScore = ""

        // Only the first respondent variable's score is read. An empty array still adds a page,
        // with an empty score.
        if (JSONObject(sumQnsRes).has("respondentVariables")) {
            val respondentVariables =
                JSONObject(sumQnsRes).getJSONArray("respondentVariables")

            if (respondentVariables.length() > 0) {
                val respondentObject = respondentVariables.getJSONObject(0)
                if (respondentObject.has(SCORE_OBJECT)) {
                    val scoreObject =
                        JSONObject(respondentObject.getString(SCORE_OBJECT))
                    if (scoreObject.has(SCORE) && scoreObject.has("total")) {
                        // Gives text such as "7/10" from score 7 and total 10. The score appears
                        // only when both fields exist.
                        customScore = scoreObject.getString(SCORE) + "/" + scoreObject.getString("total")
                    }
                }

            }

            qnsListInPages.add(
                IndividualResponseParser.parseQnsInPage(
                    true,
                    0,
                    JSONObject(sumQnsRes).getJSONArray("respondentVariables"),
                    JSONObject(indQnsResponse).getJSONArray("respondentVariables"),
                    totalPages,
                    SummaryApplication.applicationContext.resources.getString(
                        R.string.respondent_custom_variables
                    ),
                    customScore
                )
            )
            // Counts the pages placed before the survey pages, so the custom variables page gets
            // the next index.
            totalPages++
        }

        // Reset so the respondent score is not shown on the custom variables page.
        customScore = ""
        if (JSONObject(sumQnsRes).has("customVariables")) {
            //get individual custom score
            val customVariables = JSONObject(sumQnsRes).getJSONArray("customVariables")
            if (customVariables.length() > 0) {
                val customObject = customVariables.getJSONObject(0)
                if (customObject.has(SCORE_OBJECT)) {
                    val scoreObject =
                        JSONObject(customObject.getString(SCORE_OBJECT))
                    if (scoreObject.has(SCORE) && scoreObject.has("total")) {
                        customScore = scoreObject.getString(SCORE) + "/" + scoreObject.getString("total")
                    }
                }
            }

            qnsListInPages.add(
                IndividualResponseParser.parseQnsInPage(
                    true,
                    0,
                    JSONObject(sumQnsRes).getJSONArray("customVariables"),
                    JSONObject(indQnsResponse).getJSONArray("customVariables"),
                    totalPages,
                    SummaryApplication.applicationContext.resources.getString(
                        R.string.custom_variables
                    ),
                    customScore
                )
            )
            totalPages++
        }

        if (JSONObject(sumQnsRes).has("pages")) {
            val subQuestions =
                JSONObject(sumQnsRes).getJSONArray("pages")

            if (subQuestions.length() > 0) {
                val mainQuestions =
                    JSONObject(indQnsResponse).getJSONArray("pages")
                // summary pages advance only when their id matches the current survey page
                var subPageIndex = 0
                // Walks both page lists together. A survey page with no summary page of the same
                // id at the current position adds no entry. For example, survey pages A, B, C and
                // summary pages A, C give entries for A and C only.
                for (i in 0 until mainQuestions.length()) {
                    if (subQuestions.length() > subPageIndex && subQuestions.optJSONObject(subPageIndex)
                            ?.optString("id") == mainQuestions.optJSONObject(i)
                            ?.optString("id")
                    ) {
                        val pageQuestions = subQuestions.getJSONObject(subPageIndex).getJSONArray(
                            QUESTIONS_ARRAY
                        )
                        val questionsArray = mainQuestions.getJSONObject(i)
                            .getJSONArray(QUESTIONS_ARRAY)
                        // Reset for each page so a page without a score does not show the previous
                        // page's score.
                        customScore = ""
                        // A score that fails to parse leaves this page's score empty and does not
                        // stop the pages that follow.
                        kotlin.runCatching {
                            if (subQuestions.length() > 0) {
                                val subPageObject = subQuestions.getJSONObject(subPageIndex)
                                if (subPageObject.has(SCORE_OBJECT)) {
                                    val scoreObject = JSONObject(
                                        subPageObject.getString(
                                            SCORE_OBJECT
                                        )
                                    )
                                    if (scoreObject.has(SCORE) && scoreObject.has("total")) {
                                        customScore =
                                            scoreObject.getString(SCORE) + "/" + scoreObject.getString("total")

                                    }
                                }
                            }
                        }
                        // Moves on only after a match, keeping summary pages in step with the
                        // survey pages they belong to.
                        subPageIndex++

                        qnsListInPages.add(
                            IndividualResponseParser.parseQnsInPage(
                                false, 0, pageQuestions, questionsArray, i
                                        + (if (JSONObject(sumQnsRes).has("customVariables")) 1 else 0)
                                        + (if (JSONObject(sumQnsRes).has("respondentVariables")) 1 else 0), mainQuestions.getJSONObject(i).getString("name"), customScore
                            )
                        )
                    }
                }
            }
        }

        return qnsListInPages
    }

    override fun changeRepresentation(
        questionType: String,
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        questionId: String,
        reportId: String,
        fetchFromRemote: Boolean,
        representation: JSONObject,
        reportType: SurveySummaryRepository.ReportType,
        statsType: String?
    ): Flow<Resource<Representation>> {
        return flow {
            try {
                // Calls the overload that takes reportType first and passes the API through to it.
                val summaryReportResponse = changeRepresentation(
                    reportType, questionType, surveySummaryApi,
                    isShared, portalId, departmentId, surveyId, reportId, questionId, representation, statsType
                )

                emit(
                    Resource.Success(
                        summaryReportResponse
                    )
                )
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Error(e.message ?: ""))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            }
            // Sent after both success and error, so collectors always receive a final
            // Loading(false).
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)
    }

    override fun getSurveyMetaInfo(
        isShared: Boolean,
        portalId: String,
        departmentId: String,
        surveyId: String,
        trendReportId: String?,
        fetchFromRemote: Boolean
    ): Flow<Resource<SurveyMetaData>> {
        // A null, empty or "0" trend report id means a plain survey. Only "launched" surveys are
        // requested here.
        if (trendReportId.isNullOrEmpty() || trendReportId == "0")
            return surveyListingRepository.getSurveyMetaInfo(
                isShared, portalId, departmentId, surveyId, "launched", fetchFromRemote
            )
        return surveyListingRepository.getSurveyMetaInfoForTrend(
            isShared, portalId, departmentId, surveyId, "launched", trendReportId, fetchFromRemote
        )
    }

}
