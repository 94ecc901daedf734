/*
 * Holds a shared report's settings as a serializable transfer object and converts them into the
 * domain SharedReport. Each field names its JSON key through Gson's SerializedName and has a
 * default, so kotlinx serialization can still build an object when keys are absent.
 */
package com.zoho.survey.summary.data.remote.dto.shared_report

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.shared_report.SharedReport
import kotlinx.serialization.Serializable

/**
 * The first four fields and emailId are val, while the other settings are var and can be changed
 * after construction.
 */
@Serializable
data class SharedReportDto(
    @SerializedName("enableFileTypeUrl")
    val enableFileTypeUrl: Boolean = true,
    @SerializedName("multipleLanguageEnabled")
    val multipleLanguageEnabled: Boolean = true,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("permission")
    val permission: String = "private",
    @SerializedName("allowSummaryResponse")
    var allowSummaryResponse: Boolean = true,
    @SerializedName("allowIndividualResponse")
    var allowIndividualResponse: Boolean = true,
    @SerializedName("samlConnectionId")
    var samlConnectionId: String = "0",
    @SerializedName("url")
    var url: String = "",
    @SerializedName("filterId")
    var filterId: String = "0",
    @SerializedName("displayType")
    var displayType: String = "all",
    @SerializedName("viewId")
    var viewId: String = "",
    @SerializedName("individualViewId")
    var individualViewId: String = "",
    @SerializedName("allowTextResponse")
    var allowTextResponse: Boolean = true,
    @SerializedName("id")
    var id : String = "",
    @SerializedName("emailId")
    val emailId: List<String> = emptyList(),
    @SerializedName("passwordLength")
    var passwordLength: Int = 23
)
{
    /**
     * Copies every field across unchanged except the two allow flags, which are folded into one
     * scope string.
     */
    fun toSharedReport(): SharedReport {
        // Arguments are positional, so their order must match SharedReport's constructor. With
        // both allow flags false, both checks fail and the result is "individual".
        return SharedReport(
            enableFileTypeUrl,
            multipleLanguageEnabled,
            name,
            permission,
            // Which response views are shared: both, summary only, or individual only
            if(allowSummaryResponse && allowIndividualResponse) "all" else if(allowSummaryResponse) "summary" else "individual",
            samlConnectionId,
            url,
            filterId,
            displayType,
            viewId,
            individualViewId,
            allowTextResponse,
            id,
            emailId,
            passwordLength
        )
    }
}
