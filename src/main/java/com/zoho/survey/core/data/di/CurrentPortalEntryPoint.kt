/*
 * Lets code outside Hilt injection obtain the shared CurrentPortalDeptModule from the application
 * component.
 */
package com.zoho.survey.core.data.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CurrentPortalEntryPoint {
    fun currentPortalDeptModule(): CurrentPortalDeptModule
}
