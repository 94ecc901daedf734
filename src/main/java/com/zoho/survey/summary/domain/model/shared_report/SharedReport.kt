/*
 * Describes a shared report's settings as one serializable record whose defaults fill in any field
 * absent from decoded input.
 */
package com.zoho.survey.summary.domain.model.shared_report

import kotlinx.serialization.Serializable

/**
 * Every field except enableFileTypeUrl is var, so a decoded report can be edited in place.
 */
@Serializable
data class SharedReport(
    val enableFileTypeUrl: Boolean = true,
    var multipleLanguageEnabled: Boolean = true,
    var name: String = "",
    var permission: String = "private",
    var type: String = "all",
    var samlConnectionId: String = "0",
    var url: String = "",
    var filterId: String = "0",
    var displayType: String = "all",
    var viewId: String = "",
    var individualViewId: String = "",
    var allowTextResponse: Boolean = true,
    var id: String = "",
    var emailId: List<String> = emptyList(),
    var passwordLength: Int = 23
)
