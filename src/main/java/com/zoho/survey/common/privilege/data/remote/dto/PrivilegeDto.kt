/*
 * Carries a privilege record parsed from JSON by Gson and converts it into the local
 * PrivilegeEntity, passing the nested permission keys through their own entity conversion.
 */
package com.zoho.survey.common.privilege.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zoho.survey.common.data.permission.data.remote.dto.PermissionKeyDto
import com.zoho.survey.common.privilege.data.local.entity.PrivilegeEntity

data class PrivilegeDto(
    @SerializedName("departmentId") val departmentId: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("permissionKeys") val permissionKey: PermissionKeyDto,
    @SerializedName("type") val type: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("profile") val profile: String?
) {

    fun toPrivilegeEntity(): PrivilegeEntity {
        // Nulls become empty strings, so the entity never holds null text; id is passed before
        // departmentId, unlike the field order above.
        return PrivilegeEntity(
            id ?: "",
            departmentId ?: "",
            name ?: "",
            permissionKey.toPermissionKeyEntity(),
            type ?: "",
            description ?: "",
            profile ?: ""
        )
    }
}
