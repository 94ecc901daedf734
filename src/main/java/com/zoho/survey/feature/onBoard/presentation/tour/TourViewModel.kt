/*
 * Backs the tour screen by saving whether onboarding is complete through the injected data-store
 * repository.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import androidx.lifecycle.viewModelScope
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.core.network.presentation.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class TourViewModel @Inject constructor(
    private val repository: DataStoreRepository
) : BaseViewModel()
{
    fun saveOnBoardingState(completed: Boolean)
    {
        // The write runs on the IO dispatcher in viewModelScope, so it is cancelled if the
        // ViewModel is cleared first, and callers are not told when it finishes.
        viewModelScope.launch(Dispatchers.IO) {
            repository.saveOnBoardingState(completed)
        }
    }
}
