/*
 * Serves as a base view model that exposes error text as Compose state and registers itself with
 * NetworkModule as its connection listener, so losing the connection fills networkError with a
 * localised message.
 */
package com.zoho.survey.core.network.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zoho.survey.core.network.R
import com.zoho.survey.core.network.di.NetworkModule
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.resources.utils.StringUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler

@HiltViewModel
open class BaseViewModel @Inject constructor() : ViewModel(), NetworkModule.NetworkConnectionListener{

    /**
     * Both error states start empty. Compose readers recompose when a new value is assigned.
     */
    val generalError = mutableStateOf("")
    val networkError = mutableStateOf("")

    /**
     * Unhandled coroutine failures are printed and reported to Apptics instead of crashing.
     * Subclasses pass this handler to their launches.
     */
    protected val baseExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            AppticsUtil.trackUnHandledException(throwable)
        }

    @JvmName("baseExceptionHandlerOf")
    protected fun getBaseExceptionHandler(): CoroutineExceptionHandler = baseExceptionHandler


    init {
        // Registration runs in the constructor, so each new instance becomes the listener
        // NetworkModule notifies.
        NetworkModule.setNetworkConnectionListener(this)
    }

    override fun onInternetUnavailable() {
        networkError.value = StringUtils.getStringVal(R.string.no_network)
    }
}
