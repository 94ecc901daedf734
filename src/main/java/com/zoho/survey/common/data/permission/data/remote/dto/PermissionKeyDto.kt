/*
 * Gson-mapped permission key payload whose two JSON lists may be absent, so both stay nullable
 * until converted into PermissionKeyEntity.
 */
package com.zoho.survey.common.data.permission.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.zoho.survey.common.data.permission.data.local.entity.PermissionKeyEntity

data class PermissionKeyDto (
    @SerializedName("departmentPermissionKeys") val departmentPermissionKeys : List<String>?,

    @SerializedName("surveyPermissionKeys") val surveyPermissionKeys : List<String>?
){
    /**
     * A missing list becomes empty, so a payload without surveyPermissionKeys yields an entity
     * with no survey keys.
     */
    fun toPermissionKeyEntity() : PermissionKeyEntity{
        return PermissionKeyEntity(
            departmentPermissionKeys = departmentPermissionKeys ?: emptyList(),
            surveyPermissionKeys = surveyPermissionKeys ?: emptyList()
        )
    }
}
