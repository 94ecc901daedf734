/*
 * Serves survey details cache-first and registers collectors, with both flows running on the IO
 * dispatcher. getSurveyDetail emits the locally stored detail and stops there when it has a
 * non-empty id and no refresh is requested. Otherwise it fetches from the shared or portal
 * endpoint, caches the raw JSON, emits the fresh detail, then stores each live question as its own
 * row. putCollectorAPI calls a collector endpoint and emits the mapped Collector. Caught failures
 * are logged and turned into Resource.Error messages, followed by Loading(false).
 */
package com.zoho.survey.surveylist.data.repository

import com.google.gson.Gson
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.constants.QuestionType
import com.zoho.survey.surveylist.data.local.SurveyListingDatabase
import com.zoho.survey.surveylist.data.local.entity.surveyQuestions.SurveyQuestionEntity
import com.zoho.survey.surveylist.data.remote.SurveyDetailApi
import com.zoho.survey.surveylist.data.remote.dto.details.SurveyDetailDto
import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import retrofit2.HttpException

@Singleton
class SurveyDetailRepositoryImpl @Inject constructor(
    internal val surveyDetailApi: SurveyDetailApi, private val surveyListingDatabase: SurveyListingDatabase
) : SurveyDetailRepository {

    /**
     * The detail rows are keyed by survey id, and questionDao holds one row per question, keyed by
     * the question id.
     */
    val dao = surveyListingDatabase.surveyDetailDao()
    private val questionDao = surveyListingDatabase.surveyQuestionDao()

    override fun getSurveyDetail(
        portalId: String, departmentId: String, surveyId: String, isShared: Boolean, fetchFromRemote: Boolean
    ): Flow<Resource<SurveyDetail>> = flow {
            //First load from local database
           try {
               // Any exception while reading the cache is only logged, so the remote fetch below
               // still runs.
               val localDetails = dao.getSurveyDetailFromList(surveyId)
               localDetails?.let {
                    //Emit saved survey from db
                   emit(Resource.Success(it.toSurveyDetail()))
               }

               //If cached data is available and no remote refresh is requested, return without making any API calls,
               // otherwise fetch the latest data from remote.
               if(localDetails != null && localDetails.id !=""  && !fetchFromRemote){
                   // The early return skips the network entirely, so collectors see the cached
                   // Success followed by Loading(false).
                   emit(Resource.Loading(false))
                   return@flow
               }
           }catch (e:Exception){
               LoggerUtil.logException(e)
           }

            try {
                // A shared survey is fetched by surveyId alone, and portalId and departmentId are
                // ignored on that path.
                val response = if (isShared) {
                    surveyDetailApi.getSurveySharedDetail(surveyId)
                } else {
                    surveyDetailApi.getSurveyDetail(portalId, departmentId, surveyId)
                }
                // The body is read once into a string because it is parsed twice, by Gson into the
                // DTO and by JSONObject for the questions. A null response throws here and ends in
                // the generic "Couldn't load data" error.
                val stringResponse = response!!.string()
                val surveyDetailDto = Gson().fromJson(stringResponse, SurveyDetailDto::class.java)

                // The id is overwritten with the requested surveyId so that the cache lookup by
                // surveyId finds this row, and the raw JSON is kept alongside it.
                surveyDetailDto.id = surveyId
                surveyDetailDto.response =
                    stringResponse

                //Cached in local database
                dao.insertSurveyDetailList(surveyDetailDto.toSurveyDetailEntity())

                //Emit latest survey from server
                emit(Resource.Success(surveyDetailDto.toSurveyDetailEntity().toSurveyDetail()))

                // Questions are saved only after the fresh detail is emitted, so a failure here
                // emits an Error after a Success has already been sent.
                val parentJsonObject = JSONObject(stringResponse)
                //to save all the questions to database
                if (parentJsonObject.has("pages")) {
                    // pageArray holds the page count, not the array; the array is looked up again
                    // on each pass.
                    val pageArray = parentJsonObject.getJSONArray("pages").length()
                    for (pageIndex in 0 until pageArray) {
                        val jsonObject =
                            parentJsonObject.getJSONArray("pages").getJSONObject(pageIndex)
                        if (jsonObject.has("questions")) {
                            val questionsArray = jsonObject.getJSONArray("questions")
                            for (index in 0 until questionsArray.length()) {
                                // A question is skipped when trashed is true or its type equals
                                // HeadingDescriptive. A missing trashed field counts as false and
                                // a missing type as an empty string.
                                val question = questionsArray.getJSONObject(index)

                                //Ignore Deleted questions and Heading descriptive
                                if (!question.optBoolean("trashed") && !question.optString("type", "")
                                        .equals(QuestionType.HeadingDescriptive.type)
                                ) {
                                    // Each question is stored with its full JSON text. getString
                                    // throws when id is absent, which stops the remaining
                                    // questions from being saved.
                                    val savedQuestion = SurveyQuestionEntity(
                                        id = question.getString("id"),
                                        response = question.toString()
                                    )
                                    questionDao.insertQuestionList(savedQuestion)
                                }
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                LoggerUtil.logException(e)
                // An IOException's message is passed through, or an empty string if the message is
                // null.
                emit(Resource.Error(e.message ?: ""))
            } catch (e: HttpException) {
                LoggerUtil.logException(e)
                emit(Resource.Error("Couldn't load data"))
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                emit(Resource.Error("Couldn't load data"))
            }
            // Reached after the success path or after any caught error.
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)


    override fun putCollectorAPI(
        isShared: Boolean, portalId: String, departmentId: String, surveyId: String
    ): Flow<Resource<Collector>> = flow {
            // Unlike getSurveyDetail, this flow signals Loading(true) before the call starts.
            emit(Resource.Loading(true))
            try {
                val request = if (isShared) {
                    surveyDetailApi.putSharedCollectors(surveyId)
                } else {
                    surveyDetailApi.putCollectors(portalId, departmentId, surveyId)
                }
                // Only IOException and HttpException are caught below, so any other failure
                // propagates to the collector without Loading(false) being emitted.
                val dto = request.toCollector()
                emit(Resource.Success(dto))
            } catch (e: IOException) {
                e.printStackTrace()
                emit(Resource.Error(e.message ?: ""))
            } catch (e: HttpException) {
                e.printStackTrace()
                emit(Resource.Error("Couldn't load data"))
            }
            emit(Resource.Loading(false))
        }.flowOn(Dispatchers.IO)

}
