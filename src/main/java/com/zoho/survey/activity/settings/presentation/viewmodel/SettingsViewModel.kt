/*
 * Exposes the app lock, screenshot and copy-paste switches as flows read from the data store
 * repository, and writes changes back to it. The screen collects these flows for current values,
 * since the update methods return nothing and only start a write.
 */
package com.zoho.survey.activity.settings.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.network.presentation.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dataStoreRepository: DataStoreRepository,
) : BaseViewModel() {

    val isAppLockEnabled: Flow<Boolean> = dataStoreRepository.readFingerPrint()

    val isScreenShotEnabled: Flow<Boolean> = dataStoreRepository.readScreenShotEnabled()

    val isCopyPasteEnabled: Flow<Boolean> = dataStoreRepository.readCopyPaste()

    internal fun updateAppLockEnabled(isAppLockEnabled: Boolean) {
        // Write errors go to the base exception handler instead of crashing. The job is cancelled
        // if the ViewModel is cleared before it finishes.
        viewModelScope.launch(getBaseExceptionHandler()) {
            dataStoreRepository.saveFingerPrintData(isAppLockEnabled)
        }
    }

    internal fun updateScreenShotEnabled(isScreenShotEnabled: Boolean) {
        viewModelScope.launch(getBaseExceptionHandler()) {
            dataStoreRepository.saveScreenShotData(isScreenShotEnabled)
        }
    }

    internal fun updateCopyPasteEnabled(isCopyPasteEnabled: Boolean) {
        viewModelScope.launch(getBaseExceptionHandler()) {
            dataStoreRepository.saveCopyPasteData(isCopyPasteEnabled)
        }
    }
}
