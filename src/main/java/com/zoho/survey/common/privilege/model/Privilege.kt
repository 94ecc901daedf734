/*
 * Domain-level privilege in which every field is non-null, including its PermissionKey model.
 */
package com.zoho.survey.common.privilege.model

import com.zoho.survey.common.data.permission.model.PermissionKey

data class Privilege (
    val departmentId: String ,
    val id: String,
    val name: String,
    val permissionKey: PermissionKey,
    val type: String,
    val description: String,
    val profile: String,
)
