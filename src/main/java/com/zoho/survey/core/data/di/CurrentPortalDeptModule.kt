/*
 * Holds one app-wide current portal and department; savePortalDeptData replaces it and resetAll
 * clears it to null.
 */
package com.zoho.survey.core.data.di

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrentPortalDeptModule @Inject constructor() {
    var portalDeptData: PortalDeptData? = null
        private set

    /**
     * The property already produces a JVM getter named getPortalDeptData, so this function needs
     * another JVM name.
     */
    @JvmName("portalDeptDataOf")
    fun getPortalDeptData(): PortalDeptData? = portalDeptData

    fun resetAll() {
        portalDeptData = null
    }

    fun savePortalDeptData(portalDeptData: PortalDeptData?) {
        this.portalDeptData = portalDeptData
    }
}
