/*
 * Holds a collector record read from JSON, in which any field may be missing or null, and turns it
 * into the domain Collector. Gson matches each JSON key through SerializedName. toCollector
 * replaces each null string with an empty string and hands each nested DTO to its own converter,
 * keeping it null when absent.
 */
package com.zoho.survey.surveylist.data.remote.dto.details

import com.google.gson.annotations.SerializedName
import com.zoho.survey.surveylist.domain.model.details.Collector
import kotlinx.serialization.Serializable

/**
 * Only multipleResponsesRestriction and passwordInfo lack default values, so Kotlin callers must
 * pass them, even as null.
 */
@Serializable
data class CollectorDto(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("mailChimpURL")
    val mailChimpURL: String? = "",
    @SerializedName("multipleResponsesRestriction")
    val multipleResponsesRestriction: MultipleResponsesRestrictionDto?,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("offlineInfo")
    val offlineInfo: OfflineInfoDto? = null,
    @SerializedName("passwordInfo")
    val passwordInfo: PasswordInfoDto?,
    @SerializedName("publishedDate")
    val publishedDate: String? = "",
    @SerializedName("quota")
    val quota: QuotaDto? = null,
    @SerializedName("restriction")
    val restriction: RestrictionDto? = null,
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("uniqueId")
    val uniqueId: String? = "",
    @SerializedName("uniqueURL")
    val uniqueURL: String? = "",
    @SerializedName("visibility")
    val visibility: VisibilityDto? = null
) {
    fun toCollector(): Collector {
        // Arguments are positional, so their order must match Collector's parameter order; for
        // example, a null status becomes "".
        return Collector(
            id ?: "",
            mailChimpURL ?: "",
            multipleResponsesRestriction?.toMultipleResponsesRestriction(),
            name ?: "",
            offlineInfo?.toOfflineInfo(),
            passwordInfo?.toPasswordInfo(),
            publishedDate ?: "",
            quota?.toQuota(),
            restriction?.toRestriction(),
            status ?: "",
            uniqueId ?: "",
            uniqueURL ?: "",
            visibility?.toVisibility()
        )
    }
}
