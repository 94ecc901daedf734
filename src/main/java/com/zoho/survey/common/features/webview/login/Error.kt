/*
 * Pairs an error flag with the IamResult that caused it.
 */
package com.zoho.survey.common.features.webview.login

import com.zoho.survey.authentication.network.IamResult

data class Error(
    val isError: Boolean = false,
    val exception: IamResult<Unit>?
)
