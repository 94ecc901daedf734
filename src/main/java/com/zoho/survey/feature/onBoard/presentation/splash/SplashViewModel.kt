/*
 * Drives the splash screen. It reads the stored onboarding flag to choose the first route and
 * exposes a loading flag the UI can wait on until that choice is made. It also shares the
 * copy-paste setting as a StateFlow. The init coroutine starts reading as soon as the view model
 * is created, so startDestination holds the tour route until the first value arrives.
 */
package com.zoho.survey.feature.onBoard.presentation.splash

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.zoho.survey.FirebaseRegistration
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.network.presentation.BaseViewModel

import javax.inject.Inject

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SplashViewModel @Inject constructor(
    private val repository: DataStoreRepository,
    private val fireBaseRegistration: FirebaseRegistration
) : BaseViewModel() {
    private val _isLoading: MutableState<Boolean> = mutableStateOf(true)
    val isLoading: State<Boolean> = _isLoading

    private val _startDestination: MutableState<String> =
        mutableStateOf(Destinations.Tour.route)
    var startDestination: State<String> = _startDestination

    /**
     * The upstream read stays active for five seconds after the last collector leaves, so a
     * collector that returns within that window reuses it. Collectors see false until the
     * repository emits.
     */
    val isCopyPasteAllowedData: StateFlow<Boolean> =
        repository.readCopyPaste().stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5.seconds),
            initialValue = false
        )

    init {
        viewModelScope.launch(baseExceptionHandler) {
            repository.readOnBoardingState().collect { completed ->
                _startDestination.value =
                    if (completed) Destinations.Main.route
                    else Destinations.Tour.route
                _isLoading.value = false
            }
            // Loading ends with the first emission. After an exception before any emission,
            // isLoading stays true.
            _isLoading.value = false
        }
    }

    fun registerFCM(){
        // Runs in viewModelScope, so the registration call is cancelled if the view model is
        // cleared first.
        viewModelScope.launch {
            fireBaseRegistration.registerPushNotification()
        }
    }
}
