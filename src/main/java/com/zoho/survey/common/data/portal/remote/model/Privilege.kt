/*
 * Describes one privilege tied to a department, with its permission key, type, description and
 * profile.
 */
package com.zoho.survey.common.data.portal.remote.model

data class Privilege(
    val departmentId: String,
    val id: String,
    val name: String,
    val permissionKey: PermissionKey,
    val type: String,
    val description: String,
    val profile: String,
)
