package com.zoho.survey.core.network

/**
 * This class is used to display the state of loading and errors on the UI
 */
sealed interface ApiResult<out T>
