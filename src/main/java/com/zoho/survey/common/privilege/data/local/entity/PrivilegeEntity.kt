/*
 * Moshi-parsed privilege record that converts itself into the domain Privilege model, turning its
 * raw permission keys into flags through toPermission.
 */
package com.zoho.survey.common.privilege.data.local.entity

import com.squareup.moshi.JsonClass
import com.zoho.survey.common.data.permission.data.local.entity.PermissionKeyEntity
import com.zoho.survey.common.privilege.data.local.mapper.toPermission
import com.zoho.survey.common.privilege.model.Privilege

@JsonClass(generateAdapter = true)
data class PrivilegeEntity(
    val id : String,
    val departmentId : String?,
    val name : String?,
    val permissionKey : PermissionKeyEntity,
    val type : String?,
    val description : String?,
    val profile : String?
)
{
    /**
     * Every nullable text field falls back to an empty string, so the Privilege built here holds
     * no null text. The id is copied unchanged.
     */
    fun toPrivilege() : Privilege
    {
        return Privilege(
            departmentId = departmentId ?: "",
            id = id,
            name = name ?: "",
            permissionKey = permissionKey.toPermission(),
            type = type ?: "",
            description = description ?: "",
            profile = profile ?: ""
        )
    }
}
