/*
 * Holds a custom individual report read from JSON, mapped by Gson names and kotlinx serialization,
 * and turns it into the domain model.
 */
package com.zoho.survey.summary.data.remote.dto.custom_individual_report

import com.google.gson.annotations.SerializedName
import com.zoho.survey.summary.domain.model.custom_individual_report.CustomIndividualReport
import kotlinx.serialization.Serializable

@Serializable
data class CustomIndividualReportDto(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("pageInfoList")
    val pageInfoList: List<IdDto>? = null,
    @SerializedName("questions")
    val questions: List<IdDto>? = null,
    @SerializedName("responseFields")
    val responseFields: List<ResponseFieldDto>? = null,
) {

    /**
     * Keeps only each field's type and each page's or question's id; a null list becomes empty, so
     * the domain never sees null.
     */
    fun toDomain(): CustomIndividualReport {
        return CustomIndividualReport(
            id,
            name,
            responseFields?.map { it.type } ?: emptyList(),
            pageInfoList?.map { it.id } ?: emptyList(),
            questions?.map { it.id } ?: emptyList()
        )
    }
}
