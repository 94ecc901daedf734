/*
 * Lets Retrofit return Call<ApiResult<…>>: responseType tells the converter which body type to
 * parse, and adapt wraps each call in ApiResultCall.
 */
package com.zoho.survey.core.network.callAdapter

import com.zoho.survey.core.network.ApiResult
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

internal class ApiResultCallAdapter(
    private val resultType: Type
) : CallAdapter<Type, Call<ApiResult<Type>>> {

    override fun responseType(): Type = resultType

    override fun adapt(call: Call<Type>): Call<ApiResult<Type>> {
        return ApiResultCall(call)
    }
}
