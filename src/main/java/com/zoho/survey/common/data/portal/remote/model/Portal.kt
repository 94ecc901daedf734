/*
 * Holds one portal's identity, admin, plan, departments and encryption flag as an immutable value
 * with generated equality and copy.
 */
package com.zoho.survey.common.data.portal.remote.model

data class Portal(
    val accessLevel: String,
    val adminName: String,
    val adminZuid: String,
    val crmPlusDirectoryOrgId: Long,
    val departments: List<Department>,
    val planName: String,
    val portalId: String,
    val portalName: String,
    val encryptedPortal: Boolean
)
