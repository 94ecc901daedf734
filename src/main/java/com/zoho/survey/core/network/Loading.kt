/*
 * Single shared ApiResult value usable for any T while loading.
 */
package com.zoho.survey.core.network

object Loading : ApiResult<Nothing>
