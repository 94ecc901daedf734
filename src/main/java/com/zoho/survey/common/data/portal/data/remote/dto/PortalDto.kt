/*
 * Holds a portal record as received from the remote API, with every field nullable, and converts
 * it into the local PortalEntity by replacing each missing value with a fixed default.
 */
package com.zoho.survey.common.data.portal.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zoho.survey.common.data.portal.data.local.entity.PortalEntity
import kotlinx.serialization.Serializable

/**
 * Field keys come from the SerializedName annotations; encryptedPortal falls back to false only
 * when the constructor is called without it.
 */
@Serializable
data class PortalDto(
    @SerializedName("accessLevel") val accessLevel: String?,
    @SerializedName("adminList") val adminList: List<String>?,
    @SerializedName("adminName") val adminName: String?,
    @SerializedName("adminZuid") val adminZuid: String?,
    @SerializedName("crmPlusDirectoryOrgId") val crmPlusDirectoryOrgId: Long?,
    @SerializedName("departments") val departments: List<DepartmentDto>?,
    @SerializedName("planName") val planName: String?,
    @SerializedName("portalId") val portalId: String?,
    @SerializedName("portalName") val portalName: String?,
    @SerializedName("encryptedPortal") val encryptedPortal: Boolean? = false
) {
    /**
     * Null strings become empty strings, a null org id becomes 0L and a null flag becomes false. A
     * null departments list becomes an empty list, and each department is mapped through
     * toDepartment.
     */
    fun toPortalEntity(): PortalEntity {
        // Arguments are positional, so their order must match PortalEntity's constructor
        // parameters.
        return PortalEntity(
            portalId ?: "",
            accessLevel ?: "",
            adminName ?: "",
            adminZuid ?: "",
            crmPlusDirectoryOrgId ?: 0L,
            planName ?: "",
            portalName ?: "",
            encryptedPortal ?: false,
            departments?.map { it.toDepartment() } ?: emptyList()
        )
    }
}
