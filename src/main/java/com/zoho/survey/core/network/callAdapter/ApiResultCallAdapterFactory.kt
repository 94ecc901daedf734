package com.zoho.survey.core.network.callAdapter

import com.zoho.survey.core.network.ApiResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Serves API methods declared as Call<ApiResult<X>> (or suspend funs returning ApiResult<X>);
 * every other return type is left to Retrofit's own adapters.
 */
class ApiResultCallAdapterFactory @Inject constructor() : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != ApiResult::class.java || callType !is ParameterizedType) return null
        return ApiResultCallAdapter(getParameterUpperBound(0, callType))
    }
}
