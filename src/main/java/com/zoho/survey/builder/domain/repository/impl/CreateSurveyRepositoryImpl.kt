/*
 * Wraps three remote calls (creating a blank survey, listing templates and fetching one template's
 * details) in cold flows that emit a loading state first, then either a domain value or an error
 * message. Each method follows the same path: check connectivity, call the injected API, turn any
 * failure into an error message through ErrorHandler while reporting it to AppticsUtil, and
 * finally map the DTO to its domain model in a when over the intermediate Resource. No state is
 * shared between calls. Because the flows are cold, the request runs only when a flow is
 * collected, and again on every new collection.
 */
package com.zoho.survey.builder.domain.repository.impl

import com.google.gson.Gson
import com.zoho.survey.builder.domain.model.templates.info.TemplateInfo
import com.zoho.survey.builder.domain.model.templates.list.TemplateItem
import com.zoho.survey.builder.domain.repository.CreateSurveyRepository
import com.zoho.survey.builder.remote.CreateSurveyApi
import com.zoho.survey.builder.remote.dto.templates.info.TemplateInfoDto
import com.zoho.survey.builder.remote.dto.templates.list.TemplateItemDto
import com.zoho.survey.core.network.APIUtils
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.ErrorHandler
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.NetworkUtil
import com.zoho.survey.surveylist.data.remote.dto.details.SurveyDetailDto
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is provided by the injector; it holds only the API reference, so sharing it across
 * callers keeps no per-call data.
 */
@Singleton
class CreateSurveyRepositoryImpl @Inject constructor(
    private val createSurveyApi: CreateSurveyApi
) : CreateSurveyRepository {

    /**
     * The JSON payload is turned into a request body by APIUtils. The raw response body is parsed
     * with Gson, then converted to an entity and on to the domain SurveyDetail.
     */
    override fun createSurvey(
        portalId: String,
        departmentId: String,
        payload: JSONObject
    ): Flow<Resource<SurveyDetail>> {
        return flow {
            // Loading is emitted before the connectivity check, so collectors see it even when the
            // device turns out to be offline.
            emit(Resource.Loading(true))
            try {
                // The nested try yields a Resource instead of throwing. This outer catch handles
                // failures outside the request itself, such as from the connectivity check, the
                // offline mapping, or the inner catch handlers, and reports them with code 1.
                val resource: Resource<ResponseBody> = try {
                    if (NetworkUtil.isDeviceOnline()) {
                        try {
                            val response: ResponseBody = createSurveyApi.createBlankSurvey(portalId, departmentId, APIUtils.getRequestBody(payload))
                            Resource.Success(response)
                        } catch (networkException: SurveyException) {
                            AppticsUtil.trackUnHandledException(networkException)
                            val networkError = ErrorHandler.mapException(networkException.errorCode)
                            Resource.Error(networkError.errorMessage)
                        } catch (networkException: HttpException) {
                            AppticsUtil.trackUnHandledException(networkException)
                            // The HTTP status, for example 404, is passed straight to ErrorHandler
                            // as the error code.
                            val networkError = ErrorHandler.mapException(networkException.code())
                            Resource.Error(networkError.errorMessage)
                        } catch (networkException: Exception) {
                            AppticsUtil.trackUnHandledException(networkException)
                            // Any other failure, such as an I/O error, is mapped from the
                            // exception object rather than from a numeric code.
                            val networkError = ErrorHandler.mapExceptionNew(networkException)
                            Resource.Error(networkError.errorMessage)
                        }
                    } else {
                        // Error code 0 is used when the device is offline
                        val nwError: SurveyException = ErrorHandler.mapException(0)
                        Resource.Error(nwError.errorMessage)
                    }
                } catch (unknownException: Exception) {
                    AppticsUtil.trackUnHandledException(unknownException)
                    // Code 1 marks failures that happen outside the API call, as opposed to code 0
                    // for offline.
                    val unknownError = ErrorHandler.mapException(1)
                    Resource.Error(unknownError.errorMessage)
                }

                when (resource) {
                    is Resource.Success -> {
                        // Parsing happens outside the request's try blocks. A malformed body
                        // therefore throws here, skips AppticsUtil, and reaches the outermost
                        // catch, which emits the exception's own message.
                        val surveyDetail: SurveyDetailDto = Gson().fromJson(resource.data?.string(), SurveyDetailDto::class.java)
                        emit(Resource.Success(surveyDetail.toSurveyDetailEntity().toSurveyDetail()))
                    }
                    is Resource.Error -> {
                        // The fallback text is used only when ErrorHandler produced no message.
                        emit(Resource.Error(resource.message ?: "Unknown error occurred!"))
                    }
                    is Resource.Loading -> {
                        // The loading flag is passed through unchanged.
                        emit(Resource.Loading(resource.isLoading))
                    }
                }
            } catch (exception: Exception) {
                // This last-resort catch covers parsing and model conversion. Unlike the inner
                // catches, it does not report to AppticsUtil.
                emit(Resource.Error(exception.message ?: "Unknown error occurred!"))
            }
        }
    }

    /**
     * Uses the same connectivity, error-mapping and reporting path as createSurvey. The API
     * returns the list already deserialized, so no Gson step is needed.
     */
    override fun getTemplates(): Flow<Resource<List<TemplateItem>>> {
        return flow {
            emit(Resource.Loading(true))
            try {
                val resource: Resource<List<TemplateItemDto>> = try {
                    if (NetworkUtil.isDeviceOnline()) {
                        try {
                            val response: List<TemplateItemDto> = createSurveyApi.getTemplates()
                            Resource.Success(response)
                        } catch (networkException: SurveyException) {
                            AppticsUtil.trackUnHandledException(networkException)
                            val networkError = ErrorHandler.mapException(networkException.errorCode)
                            Resource.Error(networkError.errorMessage)
                        } catch (networkException: HttpException) {
                            AppticsUtil.trackUnHandledException(networkException)
                            val networkError = ErrorHandler.mapException(networkException.code())
                            Resource.Error(networkError.errorMessage)
                        } catch (networkException: Exception) {
                            AppticsUtil.trackUnHandledException(networkException)
                            val networkError = ErrorHandler.mapExceptionNew(networkException)
                            Resource.Error(networkError.errorMessage)
                        }
                    } else {
                        // Error code 0 is used when the device is offline
                        val nwError: SurveyException = ErrorHandler.mapException(0)
                        Resource.Error(nwError.errorMessage)
                    }
                } catch (unknownException: Exception) {
                    // Code 1 is used again for failures outside the request, keeping the message
                    // consistent with createSurvey.
                    AppticsUtil.trackUnHandledException(unknownException)
                    val unknownError = ErrorHandler.mapException(1)
                    Resource.Error(unknownError.errorMessage)
                }
                when (resource) {
                    is Resource.Success -> {
                        // A null list becomes an empty list. Otherwise each DTO is mapped in
                        // order, so three DTOs yield three TemplateItems.
                        emit(Resource.Success(resource.data?.map { it.toTemplateItem() } ?: emptyList()))
                    }
                    is Resource.Error -> {
                        emit(Resource.Error(resource.message ?: "Unknown error occurred!"))
                    }
                    is Resource.Loading -> {
                        emit(Resource.Loading(resource.isLoading))
                    }
                }
            } catch (exception: Exception) {
                // Failures while mapping items end up here and are emitted with the exception's
                // own message.
                emit(Resource.Error(exception.message ?: "Unknown error occurred!"))
            }
        }
    }

    /**
     * Fetches details for one template id through the same error-handling path. The API result is
     * already a typed DTO.
     */
    override fun getTemplateInfo(templateId: String): Flow<Resource<TemplateInfo>> {
        return flow {
            emit(Resource.Loading(true))
            try {
                val resource: Resource<TemplateInfoDto> = try {
                    if (NetworkUtil.isDeviceOnline()) {
                        try {
                            val response: TemplateInfoDto = createSurveyApi.getTemplateInfo(templateId)
                            Resource.Success(response)
                        } catch (networkException: SurveyException) {
                            AppticsUtil.trackUnHandledException(networkException)
                            val networkError = ErrorHandler.mapException(networkException.errorCode)
                            Resource.Error(networkError.errorMessage)
                        } catch (networkException: HttpException) {
                            AppticsUtil.trackUnHandledException(networkException)
                            val networkError = ErrorHandler.mapException(networkException.code())
                            Resource.Error(networkError.errorMessage)
                        } catch (networkException: Exception) {
                            AppticsUtil.trackUnHandledException(networkException)
                            val networkError = ErrorHandler.mapExceptionNew(networkException)
                            Resource.Error(networkError.errorMessage)
                        }
                    } else {
                        // Error code 0 is used when the device is offline
                        val nwError: SurveyException = ErrorHandler.mapException(0)
                        // The offline case never calls the API, so nothing is reported to
                        // AppticsUtil.
                        Resource.Error(nwError.errorMessage)
                    }
                } catch (unknownException: Exception) {
                    AppticsUtil.trackUnHandledException(unknownException)
                    val unknownError = ErrorHandler.mapException(1)
                    Resource.Error(unknownError.errorMessage)
                }
                when (resource) {
                    is Resource.Success -> {
                        // A null DTO produces a default-constructed TemplateInfo, so success
                        // always carries a non-null value.
                        emit(Resource.Success(resource.data?.toTemplateInfo() ?: TemplateInfo()))
                    }
                    is Resource.Error -> {
                        emit(Resource.Error(resource.message ?: "Unknown error occurred!"))
                    }
                    is Resource.Loading -> {
                        emit(Resource.Loading(resource.isLoading))
                    }
                }
            } catch (exception: Exception) {
                // Exceptions thrown by toTemplateInfo are reported here as an error state instead
                // of failing the flow.
                emit(Resource.Error(exception.message ?: "Unknown error occurred!"))
            }
        }
    }

}
