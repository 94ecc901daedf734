/*
 * Runs the app's post-login startup: it reads a stored push token, may widen the sign-in scope
 * with it, checks onboarding state and the stored portal choice, then fetches the portal list and
 * saves one portal and department. All of this starts in the init block as one chained flow;
 * getPortalList collects the repository result and, on success, hands off to the two save helpers.
 * The UI watches four Compose state values (loading, portal-loaded, navigation-handled and an
 * error message), and markPortalNavigated and clearError reset them once the UI has acted.
 * performLogout does not depend on the startup chain.
 */
package com.zoho.survey.presentation

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zoho.survey.authentication.network.IamResult
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.common.data.portal.di.PortalsListModule
import com.zoho.survey.common.data.portal.remote.PortalRepository
import com.zoho.survey.common.data.portal.remote.model.Portal
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.LoggerUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

@HiltViewModel
class MainViewModel @Inject constructor(
    private val iamRepository: IamRepository,
    private val repository: PortalRepository,
    private val pref: SharedPreferences,
    private val dataStoreRepository: DataStoreRepository,
    private val portalsListModule: PortalsListModule
) : BaseViewModel() {

    /**
     * Starts true so a progress indicator shows before the first repository or DataStore result
     * arrives.
     */
    private val _isLoading = mutableStateOf(true)
    val isLoading: MutableState<Boolean> = _isLoading

    /**
     * Becomes true once startup has settled, whether a portal was saved or none could be chosen;
     * the UI uses it as its signal to move on.
     */
    private val _isPortalLoaded = mutableStateOf(false)
    val isPortalLoaded: MutableState<Boolean> = _isPortalLoaded

    /**
     * Set only by markPortalNavigated; startup code never resets it.
     */
    private val _navigationHandled = mutableStateOf(false)
    val navigationHandled: MutableState<Boolean> = _navigationHandled

    /** Non-null when startup fails — UI should show an error dialog. */
    private val _errorMessage = mutableStateOf<String?>(null)
    val errorMessage: State<String?> = _errorMessage

    /**
     * The single entry-point for all startup post-login work.
     *
     * Chaining order (each step fully completes before the next begins):
     *   1. enhanceScope  — only when fcmToken is non-empty
     *   2. onboardingFlow — reads the stored onboarding state
     *   3. portalFlow    — starts DataStore observation when onboarding succeeds
     *   4. API call      — fetches the portal list for the stored portal data
     *
     * Using flatMapLatest instead of launch { first() } means that even if
     * fcmToken emits more than once, the previous network call is cancelled
     * and a fresh one starts.
     */
    init {
        isLoading.value = true

        viewModelScope.launch(baseExceptionHandler) {
            // Each new token emission cancels the whole downstream chain started by the previous
            // one, including any portal fetch still being collected.
            dataStoreRepository.readFcmToken()
                .flatMapLatest { fcmToken ->
                    val isChina = iamRepository.getCurrentUser()?.dclData?.baseDomain == "zoho.com.cn"

                    when {
                        // This case is picked only when the current user's base domain equals one
                        // fixed string; there the onboarding state is read directly, with no scope
                        // change.
                        fcmToken.isNullOrEmpty() && isChina -> {
                            LoggerUtil.log("FCM token empty — China setup, skipping enhanceScope")
                            dataStoreRepository.readOnBoardingState()
                        }

                        !fcmToken.isNullOrEmpty() -> flow<Boolean> {
                            // Wait for enhanceScope to settle before reading onboarding state.
                            val result = iamRepository.enhanceScope(fcmToken)
                                .first { it is IamResult.Success || it is IamResult.Error }

                            // In the Error branch nothing is emitted, so the later stages never
                            // run and the UI is left with only the error message.
                            when (result) {
                                is IamResult.Success -> {
                                    LoggerUtil.log("EnhanceScope success — ${result.data?.status}")
                                    emitAll(dataStoreRepository.readOnBoardingState())
                                }

                                is IamResult.Error -> {
                                    LoggerUtil.log("EnhanceScope failed: ${result.exception.localizedMessage}")
                                    _isLoading.value = false
                                    // Surface the error to the UI — do NOT continue to
                                    // readOnBoardingState() with a potentially limited scope.
                                    _errorMessage.value =
                                        result.exception.localizedMessage
                                            ?: "Scope enhancement failed. Please try again."
                                }

                                else -> { /* Not reached: first() only yields Success or Error */
                                }
                            }
                        }

                        else -> {
                            LoggerUtil.log("FCM token empty — not a China setup, showing error")
                            _isLoading.value = false
                            _errorMessage.value =
                                "Could not fetch FCM token. Please try again."
                            // An empty flow completes at once, so no portal fetch happens for this
                            // token value.
                            emptyFlow<Boolean>()
                        }
                    }
                }
                .flatMapLatest { onboardingDone ->
                    if (onboardingDone)
                        // When onboarding is not done, a single null is emitted, so the collector
                        // still runs; getPortalList then gets null ids and falls back to the first
                        // portal.
                        dataStoreRepository.readPortalData()
                    else
                        flowOf(null)
                }
                .collectLatest {
                    // The emitted value is not used here; the stored portal data is read once
                    // more, and a missing value gives null ids.
                    val portalData = dataStoreRepository.readPortalData().firstOrNull()

                    getPortalList(
                        true,
                        portalData?.portalId,
                        portalData?.departmentId
                    )
                }
        }

    }
    /**
     * Each call launches its own coroutine on viewModelScope and updates loading and portal state
     * from the repository's Resource stream.
     */
    private fun getPortalList(fetchFromRemote: Boolean = true,portalIdStored:String?,departmentIdStored: String?) {
        viewModelScope.launch (baseExceptionHandler){
            repository.getPortalsList(fetchFromRemote)
                .collect {
                    when (it) {
                        is Resource.Loading -> {
                            _isLoading.value = it.isLoading
                        }

                        is Resource.Error -> {
                            // Marking the portal as loaded on error lets the UI leave the splash
                            // state even though nothing was saved.
                            _isLoading.value = false // Hide loading
                            _isPortalLoaded.value = true
                        }

                        is Resource.Success -> {


                            val portalResponse = it.data ?: emptyList()

                            if (portalResponse.isNotEmpty()) {
                                // If the stored id matches, that portal is used. With portals [p1,
                                // p2] and stored id "p2", p2 is chosen; with no match or a null
                                // id, p1 is used.
                                val selectedPortal: Portal = portalResponse.find { portal ->
                                    portal.portalId == portalIdStored
                                } ?: portalResponse[0]

                                // Departments follow the same rule, matching on groupUniqueId. If
                                // the chosen portal has no departments, the result is null.
                                val selectedDepartment =selectedPortal.departments.find { department ->
                                        department.groupUniqueId == departmentIdStored
                                    } ?: selectedPortal.departments.getOrNull(0)

                                if (selectedDepartment != null) {
                                    // The two saves run in separate coroutines, so the onboarding
                                    // flag and the portal write have no fixed order between them.
                                    saveOnBoardingState(true)
                                    savePortalData(
                                        selectedPortal.portalId,
                                        selectedDepartment.groupUniqueId,
                                        selectedPortal.encryptedPortal
                                    )
                                } else {
                                    // No department is available, so nothing is saved, yet startup
                                    // is still treated as finished.
                                    _isPortalLoaded.value = true
                                }
                            } else {
                                _isPortalLoaded.value = true
                            }
                            
                            //Hide Progress widget once the API call is completed.
                            _isLoading.value = false
                        }
                    }

                }
        }
    }
    /**
     * Resetting isPortalLoaded keeps a later recomposition from starting the same navigation
     * again.
     */
    fun markPortalNavigated() {
        _navigationHandled.value = true
        _isPortalLoaded.value = false
    }

    /** Clears the current startup error. */
    fun clearError() {
        _errorMessage.value = null
    }

    fun performLogout() {
        viewModelScope.launch {
            // NonCancellable lets the logout stream run to the end even if viewModelScope is
            // cancelled while it is collecting; each emitted result is ignored.
            withContext(NonCancellable) {
                iamRepository.logout().collect { result -> }
            }
        }

    }
   private fun saveOnBoardingState (completed: Boolean) {
       viewModelScope.launch (Dispatchers.IO){
           dataStoreRepository.saveOnBoardingState(completed)
       }
    }

    /**
     * isPortalLoaded is set only after the DataStore write returns, so the UI moves on only once
     * the selection is stored.
     */
    private fun savePortalData(portalId: String, departmentId: String, isEncryptedPortal: Boolean) {
        viewModelScope.launch {

                // Run suspend function on background thread
                withContext(Dispatchers.IO) {
                    dataStoreRepository.savePortalData(portalId, departmentId, isEncryptedPortal)
                }
                _isLoading.value = false
                _isPortalLoaded.value = true


        }
    }
}
