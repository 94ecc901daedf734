/*
 * Holds login screen state in a private MutableStateFlow and exposes it read-only as uiState. On
 * creation it records whether the repository already has a current user. doLogin then streams
 * account-chooser results and maps Loading, Error and Success onto isLoading, error and
 * isUserPresent. An error stays set until onErrorConsumed clears it. Navigation calls are
 * delegated to the injected Navigator.
 */
package com.zoho.survey.common.features.webview.login

import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope

import com.zoho.survey.authentication.network.IamResult
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.core.network.presentation.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val iamRepository: IamRepository,
    private val repository: DataStoreRepository,
    navigator: Navigator
) : BaseViewModel(), Navigator by navigator{

    /**
     * Every change goes through update, which applies copy atomically so concurrent writers don't
     * overwrite each other's fields.
     */
    private val viewModelState = MutableStateFlow(LoginUiState())

    val uiState: StateFlow<LoginUiState> = viewModelState.asStateFlow()

    init {
        // Runs once per ViewModel instance; if hasCurrentUser throws, the base handler gets the
        // failure and isUserPresent keeps its false default.
        viewModelScope.launch(getBaseExceptionHandler()) {
            viewModelState.update {
                it.copy(isUserPresent = iamRepository.hasCurrentUser())
            }
        }
    }

    fun doLogin(context: Context) {
        viewModelScope.launch(getBaseExceptionHandler()) {
            // If unwrapping the context finds no AppCompatActivity, the coroutine ends and no
            // state changes.
            val activity = context.getActivity() ?: return@launch
            // collectLatest cancels handling of an older emission when a newer one arrives.
            iamRepository.presentAccountChooser(activity).collectLatest {
                viewModelState.update { model ->
                    when(it) {
                        is IamResult.Error -> {
                            // Keeps the whole IamResult for the UI to read; isUserPresent is left
                            // as it was.
                            model.copy(
                                isLoading = false,
                                error = Error(true, it)
                            )
                        }
                        is IamResult.Loading -> {
                            // Only isLoading changes here, so an earlier unconsumed error is still
                            // present.
                            model.copy(
                                isLoading = true,
                            )
                        }
                        is IamResult.Success -> {
                            // Clears loading once a user is present.
                            model.copy(
                                isLoading = false,
                                isUserPresent = true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets error to the same value LoginUiState uses by default, so the error is no longer
     * reported.
     */
    fun onErrorConsumed() {
        viewModelScope.launch(getBaseExceptionHandler()) {
            viewModelState.update {
                it.copy(error = Error(false, null))
            }
        }
    }
}

// Unwraps context wrappers until an AppCompatActivity is found
private fun Context.getActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
