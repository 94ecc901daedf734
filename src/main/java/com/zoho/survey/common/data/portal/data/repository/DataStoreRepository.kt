/*
 * Stores app-wide flags and identifiers in one Preferences DataStore and exposes them as Flows.
 * Each writer is a suspend function that runs one DataStore edit transaction. Each reader maps the
 * shared data Flow to a single value. An IOException is replaced by empty preferences so the
 * defaults apply, and any other exception is rethrown. Portal saves also pass the values to
 * CurrentPortalDeptModule before writing to disk. Only saveOnBoardingState, savePortalData and
 * clearPortalData catch failures and report them through AppticsUtil; the other writers let
 * exceptions reach the caller.
 */
package com.zoho.survey.common.data.portal.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.data.di.PortalDeptData
import com.zoho.survey.core.util.AppticsUtil
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The app's one preferences DataStore (onboarding, portal, settings, FCM token).
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "on_boarding_pref")

class DataStoreRepository @Inject constructor(
    context: Context,
    private val currentPortalDeptModule: CurrentPortalDeptModule
) {
    // Comes from the file-level delegate, so all instances of this class read and write the same
    // preferences file.
    private val dataStore: DataStore<Preferences> = context.dataStore

    // The name strings are the keys on disk, so renaming one leaves the old saved value
    // unreadable.
    internal object PreferencesKey {
        val onBoardingKey = booleanPreferencesKey(name = "on_boarding_completed")
        val portalKey = stringPreferencesKey(name = "portal_key")
        val departmentKey = stringPreferencesKey(name = "dept_key")
        val loadReportKey = booleanPreferencesKey(name = "load_report")
        val fingerPrintKey = booleanPreferencesKey(name = "fingerPrintEnabled")
        // Copy-paste and screenshot flags are kept as string values
        val copyPasteKey = stringPreferencesKey(name = "copyPasteEnabled")
        val screenShotKey = stringPreferencesKey(name = "screenShotEnabled")
        val fcmTokenKey = stringPreferencesKey(name = "fcmToken")
    }

    suspend fun saveOnBoardingState(completed: Boolean) {
        try {
            dataStore.edit { preferences ->
                preferences[PreferencesKey.onBoardingKey] = completed
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
        }
    }

    fun readOnBoardingState(): Flow<Boolean> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // Emitting empty preferences lets the map below fall back to its default instead
                // of ending the Flow with an error.
                emit(value = emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val onBoardingState = preferences[PreferencesKey.onBoardingKey] ?: false
            // A missing key, as on first launch or after clearDataStore, reads as false.
            onBoardingState
        }


    suspend fun savePortalData(portalData: String, departmentData: String, isEncryptedPortal: Boolean) {
        try {
            // The in-memory module is updated first. If it throws, the disk write is skipped. If
            // the edit below fails, the module already holds the new values while the disk keeps
            // the old ones.
            currentPortalDeptModule.savePortalDeptData(PortalDeptData(portalData, departmentData, isEncryptedPortal))
            // Both keys are written in one transaction, so readPortalData never sees a new portal
            // paired with an old department.
            dataStore.edit { preferences ->
               preferences[PreferencesKey.portalKey] = portalData
               preferences[PreferencesKey.departmentKey] = departmentData
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
        }
    }


    // The value type emitted by readPortalData, holding the portal and department strings as
    // stored.
    data class PortalDepartmentDataStore(
        val portalId: String,
        val departmentId: String
    )

    // Removes both keys from disk only; CurrentPortalDeptModule is not touched here.
    suspend fun clearPortalData() {
        try {
            dataStore.edit { preferences ->
                preferences.remove(PreferencesKey.portalKey)
                preferences.remove(PreferencesKey.departmentKey)
            }
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
        }

    }

    // Removes every key, including onboarding, settings and the FCM token. Unlike clearPortalData,
    // failures are not caught.
    suspend fun clearDataStore() {
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    suspend fun saveLoadReport(loadReport: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKey.loadReportKey] = loadReport
        }
    }

    fun readLoadReports(): Flow<Boolean> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { preferences ->
            val loadReportsState = preferences[PreferencesKey.loadReportKey] ?: false
            loadReportsState
        }

    // Changes only the department; the stored portal and CurrentPortalDeptModule keep their
    // values.
    suspend fun saveDepartmentData(departmentData: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKey.departmentKey] = departmentData
        }
    }

    fun readFingerPrint(): Flow<Boolean> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else throw exception
        }
        .map { preferences ->
            val portalData = preferences[PreferencesKey.fingerPrintKey] ?: false
            // A missing key means fingerprint is off.
            portalData
        }


    fun readCopyPaste(): Flow<Boolean> {
        return dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else throw exception
            }
            .map { preferences ->
                val copyPasteData = preferences[PreferencesKey.copyPasteKey]?.toBoolean() ?: true
                copyPasteData
            }
    }

    fun readScreenShotEnabled(): Flow<Boolean> = dataStore.data
        .catch { exception ->
            if(exception is IOException) {
                emit(value = emptyPreferences())
            } else {
                throw exception
            }
        }.map { preferences ->
            val screenShotEnabled = preferences[PreferencesKey.screenShotKey] != "false"
            screenShotEnabled
        }

    suspend fun saveFingerPrintData(isFingerPrintEnabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKey.fingerPrintKey] = isFingerPrintEnabled
        }
    }

    suspend fun saveScreenShotData(isScreenShotEnabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKey.screenShotKey] = isScreenShotEnabled.toString()
        }
    }

    suspend fun saveCopyPasteData(isCopyPasteEnabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKey.copyPasteKey] = isCopyPasteEnabled.toString()
        }
    }

    suspend fun clearDepartmentData() {
        dataStore.edit { preferences ->
            preferences.remove(PreferencesKey.departmentKey)
        }
    }

    suspend fun saveFcmToken(token: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKey.fcmTokenKey] = token
        }
    }

    // Declared suspend, so it must be called from a coroutine, yet it only builds the Flow. A
    // missing token is emitted as null.
    suspend fun readFcmToken(): Flow<String?> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else throw exception
        }
        .map { preferences ->
            val fcmToken = preferences[PreferencesKey.fcmTokenKey] ?: null
            fcmToken
        }

    fun readPortalData(): Flow<PortalDepartmentDataStore> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            val portalData = preferences[PreferencesKey.portalKey] ?: ""
            // A missing portal or department becomes an empty string rather than null, so callers
            // test for "" to detect that nothing is saved.
            val departmentData = preferences[PreferencesKey.departmentKey] ?: ""
            PortalDepartmentDataStore(portalId = portalData, departmentId = departmentData)
        }

}
