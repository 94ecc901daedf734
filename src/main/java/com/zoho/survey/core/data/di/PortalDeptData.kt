/*
 * Immutable value pairing portal and department ids with an encryption flag.
 */
package com.zoho.survey.core.data.di

data class PortalDeptData(val portalId: String, val deptId: String, val isEncryptedPortal: Boolean)
