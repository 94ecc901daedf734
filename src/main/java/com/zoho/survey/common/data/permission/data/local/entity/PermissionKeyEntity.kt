/*
 * Holds the department and survey permission key strings as non-null lists.
 */
package com.zoho.survey.common.data.permission.data.local.entity

data class PermissionKeyEntity(
    val departmentPermissionKeys : List<String>,
    val surveyPermissionKeys : List<String>
)
