/*
 * Drives a survey listing screen. On creation it reads the current portal and department ids,
 * loads a paged list of either own or shared surveys, and loads department tags; whether the list
 * is shared is chosen by isShared, which is kept in SavedStateHandle. UI actions enter through
 * onAction and are routed to list reloads, filtering, survey detail loads, collector creation,
 * logout and account closing. Screen state is one StateFlow replaced through copy, while one-off
 * events go through a buffered Channel. The list and tag loads cancel their previous job, and bulk
 * collector status changes count finished requests in shared counters, reloading the detail once
 * every collector is done.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.common.data.portal.remote.PortalRepository
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.error.SurveyException
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.R
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.data.remote.SurveyDetailApi
import com.zoho.survey.surveylist.data.remote.SurveyListApi
import com.zoho.survey.surveylist.domain.model.SurveyListing
import com.zoho.survey.surveylist.domain.model.details.SurveyDetail
import com.zoho.survey.surveylist.domain.repository.SurveyDetailRepository
import com.zoho.survey.surveylist.domain.repository.SurveyListingRepository
import com.zoho.survey.surveylist.domain.repository.TagsRepository
import com.zoho.survey.surveylist.navigationDrawer.domain.repository.SubscriptionRepository
import com.zoho.survey.surveylist.util.TagsHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class SurveyListBaseViewModel(
    initialIsShared: Boolean = false,
    internal val navigator: Navigator,
    private val surveyDetailRepository: SurveyDetailRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val surveyListingRepo: SurveyListingRepository,
    private val portalRepo: PortalRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val surveyListApi: SurveyListApi,
    internal val surveyDetailApi: SurveyDetailApi,
    private val subscriptionRepository: SubscriptionRepository,
    private val tagsRepository: TagsRepository,
    private val tagsHolder: TagsHolder,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * The saved value wins over the constructor argument. On first creation the key is absent, so
     * initialIsShared is stored and used; after the process is recreated, the stored value is read
     * back even if a different default is passed.
     */
    val isShared: Boolean = savedStateHandle.get<Boolean>(KEY_IS_SHARED)
        ?: initialIsShared.also { savedStateHandle[KEY_IS_SHARED] = it }

    /**
     * Counts collector status requests that have come back in changeSurveyStatusUI; it is reset to
     * 0 when a bulk change starts and again after the detail reload.
     */
    private var collectorsChanged = 0
    /**
     * Number of collectors with a non-empty id in the current bulk change; changeSurveyStatusUI
     * reloads the detail only when collectorsChanged reaches this value.
     */
    private var collectorsToChange = 0
    /**
     * Protected so subclasses can cancel or replace the running list collection; getSurveyList
     * cancels it before starting a new one.
     */
    protected var surveyListJob: Job? = null
    private var tagsJob: Job? = null
    private var detailApiCallJob: Job? = null

    /**
     * The screen starts on the "all" filter, and its title is the two resource strings joined with
     * no separator.
     */
    internal val _uiState = MutableStateFlow(
        SurveyListUiState(
            filterValue = "all",
            filterTitle = StringUtils.getStringVal(R.string.allFilter) + StringUtils.getStringVal(
                R.string.tool_survey
            )
        )
    )
    val uiState: StateFlow<SurveyListUiState> = _uiState.asStateFlow()

    /**
     * Effects go through a Channel instead of the state, so each one is received once by a single
     * collector and is not replayed to a new collector the way a StateFlow value would be.
     */
    private val _uiEffect = Channel<SurveyListUiEffect>(Channel.BUFFERED)
    val uiEffect: Flow<SurveyListUiEffect> = _uiEffect.receiveAsFlow()

    /**
     * Holds the latest PagingData from getSurveyList; it stays empty until the first page emission
     * arrives.
     */
    val surveyList = MutableStateFlow(PagingData.empty<SurveyListing>())

    fun updateState(update: (SurveyListUiState) -> SurveyListUiState) {
        _uiState.update(update)
    }

    /**
     * Launching lets non-suspending code send an effect; with a buffered channel the send usually
     * does not wait for a receiver.
     */
    internal fun sendEffect(effect: SurveyListUiEffect) {
        viewModelScope.launch {
            _uiEffect.send(effect)
        }
    }

    abstract fun setFilterValue()

    /**
     * Empty until the coroutine started by getPortalData assigns it; empty when no portal data is
     * present.
     */
    private var _portalId = ""
    val portalId: String
        get() = _portalId

    private var _departmentId = ""
    val departmentId: String
        get() = _departmentId

    init {
        viewModelScope.launch(baseExceptionHandler) {
            updateState { it.copy(isLoading = true) }
            // getPortalData only launches a coroutine and returns, so the ids are not yet set when
            // this line finishes.
            getPortalData()
            // wait for the portal data to be read before loading the list
            delay(1000)
            // If the portal data is still not set after the delay, the list request goes out with
            // empty ids.
            getSurveyList()
            // getSurveyList only launches its job, so this runs right away and does not wait for
            // the first page; it reads the same ids, and with an empty id it loads no tags.
            ensureDepartmentTags()
        }
    }

    /**
     * Collects until the flow completes, so code after a call in the same coroutine waits for the
     * whole flow. A Success whose data is null is skipped, and an Error or Loading is ignored when
     * its callback is not given.
     */
    private suspend fun <T> Flow<Resource<T>>.collectResource(
        onSuccess: suspend (T) -> Unit,
        onError: ((String?) -> Unit)? = null,
        onLoading: ((Boolean) -> Unit)? = null,
    ) {
        collect {
            when (it) {
                is Resource.Success -> {
                    it.data?.let { data -> onSuccess(data) }
                }

                is Resource.Error -> {
                    onError?.invoke(it.message)
                }

                is Resource.Loading -> {
                    onLoading?.invoke(it.isLoading)
                }
            }
        }
    }

    /**
     * A null portalDeptData gives empty strings for both ids, never null.
     */
    private fun getPortalData() {
        viewModelScope.launch(baseExceptionHandler) {
            val currentPortalData = currentPortalDeptModule.portalDeptData
            _portalId = currentPortalData?.portalId ?: ""
            _departmentId = currentPortalData?.deptId ?: ""
        }
    }

    /**
     * Only one list collection runs at a time: the previous job is cancelled first. cachedIn(this)
     * ties the paging cache to this job's scope, so the cache is dropped when the next call
     * cancels it.
     */
    fun getSurveyList() {
        surveyListJob?.cancel()
        surveyListJob = viewModelScope.launch(baseExceptionHandler) {
            try {
                updateState { it.copy(isLoading = true) }
                val surveyListFlow =
                    if (isShared)
                        surveyListingRepo.getSurveySharedList(portalId, departmentId)
                    else
                        surveyListingRepo.getSurveyList(portalId, departmentId)
                // The outer map works on the flow and the inner map on each PagingData, so every
                // item in every page goes through mapSurveyListing.
                surveyListFlow.map {
                    it.map { surveyListBaseEntity ->
                        mapSurveyListing(surveyListBaseEntity)
                    }
                }
                    .cachedIn(this)
                    .collect {
                        // isLoading is cleared on each PagingData emission, not only the first.
                        updateState { state ->
                            state.copy(
                                isLoading = false,
                            )
                        }
                        surveyList.value = it
                    }
            } catch (e: SurveyException) {
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            }
        }
    }

    abstract fun getFilterList(query: String)

    /**
     * Called once the meta info flow has completed. A null item info is ignored, and
     * isLoadingDetail is cleared on an error or when loading ends, never set here.
     */
    private fun getSurveyItemInfo(isFromShared: Boolean, surveyId: String) {
        viewModelScope.launch(baseExceptionHandler) {
            try {
                surveyListingRepo.getSurveyItemInfo(isFromShared, surveyId).collectResource(
                    onSuccess = { surveyItemInfo ->
                        if (surveyItemInfo != null) {
                            onSurveyItemInfoLoaded(surveyItemInfo)
                        }
                    },
                    onError = {
                        updateState { it.copy(isLoadingDetail = false) }
                    },
                    onLoading = { isLoading ->
                        if (!isLoading) {
                            updateState {
                                it.copy(isLoadingDetail = false)
                            }
                        }
                    }
                )
            } catch (e: SurveyException) {
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            }
        }
    }

    /**
     * Always asks for a remote fetch, and the result is applied through SurveyMetaInfoUpdater.
     */
    internal fun getSurveyMetaInfo(
        surveyId: String,
        status: String,
    ) {
        viewModelScope.launch(baseExceptionHandler) {
            try {
                surveyListingRepo
                    .getSurveyMetaInfo(
                        isShared = isShared,
                        portalId = portalId,
                        departmentId = departmentId,
                        surveyId = surveyId,
                        status = status,
                        fetchFromRemote = true,
                    )
                    .collectResource(
                        onSuccess = { metaData -> metaData?.let { SurveyMetaInfoUpdater(this@SurveyListBaseViewModel)(it) } },
                        onError = {},
                        onLoading = { isLoading ->
                        }
                    )
                // Runs only after the meta info flow has completed, because collectResource
                // suspends until then; it uses this view model's isShared.
                getSurveyItemInfo(isShared, surveyId)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            }
        }
    }

    /**
     * In shared mode no department tags apply, so the holder is emptied instead. Otherwise tags
     * are loaded only when both ids are set and the holder has not already marked this portal and
     * department key as loaded.
     */
    private fun ensureDepartmentTags() {
        if (isShared) {
            tagsHolder.clear()
            return
        }
        if (portalId.isEmpty() || departmentId.isEmpty()) return
        LoggerUtil.logLargeMsg("-----loaded tags", tagsHolder.currentTags().toString())
        if (tagsHolder.isLoaded(TagsHolder.departmentKey(portalId, departmentId))) return
        loadTags(portalId, departmentId, "")
    }

    /**
     * Shared tags are fetched per survey, so the portal and department are passed empty and only
     * the survey id is used.
     */
    private fun loadSharedTags(surveyId: String) {
        if (!isShared) return
        if (surveyId.isEmpty()) return
        loadTags("", "", surveyId)
    }

    /**
     * Cancelling the previous tagsJob means only the latest tag request keeps running. The try
     * only covers starting the coroutine; failures inside it go to baseExceptionHandler.
     */
    private fun loadTags(portalId: String, departmentId: String, surveyId: String) {
        try {
            tagsJob?.cancel()
            tagsJob = viewModelScope.launch(baseExceptionHandler) {
                // The emitted values are ignored here; collecting just runs the flow to its end.
                tagsRepository.getTags(isShared, portalId, departmentId, surveyId)
                    .collect { }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    private fun cancelPreviousDetailCall() {
        try {
            detailApiCallJob?.cancel()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    /**
     * An empty id does nothing. The lock flag is true only for the exact string "locked"; null or
     * any other value gives false. This method does not cancel an earlier detail job itself;
     * onAction does that before calling it.
     */
    internal fun getSurveyData(surveyId: String, lockedStatus: String?) {
        if (surveyId.isEmpty()) return
        try {
            updateState { it.copy(isSurveyLocked = lockedStatus == "locked") }
            // Does nothing unless in shared mode, so in the own-survey list only the detail is
            // loaded.
            loadSharedTags(surveyId)

            detailApiCallJob = viewModelScope.launch(baseExceptionHandler) {
                updateState { it.copy(isLoadingDetail = true) }
                // isLoadingDetail is set true first, then follows each Loading value, and is
                // cleared on an error.
                surveyDetailRepository.getSurveyDetail(
                    portalId,
                    departmentId,
                    surveyId,
                    isShared,
                    true
                ).collectResource(
                    onSuccess = { surveyDetail ->
                        onSurveyDetailLoaded(surveyId, surveyDetail)
                    },
                    onError = {
                        updateState { it.copy(isLoadingDetail = false) }
                    },
                    onLoading = { isLoading ->
                        updateState { it.copy(isLoadingDetail = isLoading) }
                    }
                )

            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    /**
     * Runs only for shared lists with a survey id; all three callbacks are empty, so the results
     * are dropped here.
     */
    internal fun getSharedSubscription(surveyId: String, fetchFromRemote: Boolean) {
        if (!isShared || surveyId.isEmpty()) return
        viewModelScope.launch(baseExceptionHandler) {
            try {
                subscriptionRepository
                    .getSharedSubscription(surveyId, fetchFromRemote)
                    .collectResource(
                        onSuccess = {},
                        onError = {},
                        onLoading = { }
                    )
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            }
        }
    }

    /**
     * An empty survey id does nothing. On success the id is stored in state before
     * CollectorDataHandler gets the collector.
     */
    fun putCollectorData(isFromShared: Boolean, surveyId: String) {
        if (surveyId.isEmpty()) return
        viewModelScope.launch(baseExceptionHandler) {
            updateState { it.copy(isLoadingDetail = true) }
            val flow =
                surveyDetailRepository.putCollectorAPI(isFromShared, portalId, departmentId, surveyId)
            flow.collectResource(
                onSuccess = { collector ->
                    if (collector != null) {
                        updateState { current ->
                            current.copy(selectedCollectorId = collector.id)
                        }
                        // The collector id is stored before the share screen opens, so the state
                        // already holds it when the link opens.
                        CollectorDataHandler(this@SurveyListBaseViewModel, surveyId)(collector)
                    }
                },
                onError = {
                    updateState { it.copy(isLoadingDetail = false) }
                },
            )
        }
    }

    /**
     * Steps run in order: tag loading stops, the tag holder and data store are cleared, then the
     * portal database flow is collected to completion before the survey database is cleared.
     * LogoutSuccessful is sent only when that last clear reports success.
     */
    fun logout() {
        viewModelScope.launch(baseExceptionHandler) {
            try {
                tagsJob?.cancel()
                tagsHolder.clear()
                dataStoreRepository.clearDataStore()
                portalRepo.clearDataBase()
                    .collect()
                surveyListingRepo
                    .clearDataBase()
                    .collectResource(
                        onSuccess = {
                            sendEffect(SurveyListUiEffect.LogoutSuccessful)
                        },
                        onError = {
                            updateState { current -> current.copy(isLoading = false) }
                        },
                        onLoading = { isLoading ->
                            updateState { current -> current.copy(isLoading = isLoading) }
                        }
                    )
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            }
        }
    }

    /**
     * Performs the same clearing steps, in the same order, as logout and sends the same
     * LogoutSuccessful effect.
     */
    fun closeAccount() {
        viewModelScope.launch(baseExceptionHandler) {
            try {
                tagsJob?.cancel()
                tagsHolder.clear()
                dataStoreRepository.clearDataStore()
                portalRepo.clearDataBase()
                    .collect()
                surveyListingRepo
                    .clearDataBase()
                    .collectResource(
                        onSuccess = {
                            sendEffect(SurveyListUiEffect.LogoutSuccessful)
                        },
                        onError = {
                            updateState { current -> current.copy(isLoading = false) }
                        },
                        onLoading = { isLoading ->
                            updateState { current -> current.copy(isLoading = isLoading) }
                        }
                    )
            } catch (e: Exception) {
                LoggerUtil.logException(e)
                AppticsUtil.trackUnHandledException(e)
            }
        }
    }

    /**
     * Subclasses can override this to reload with the active filter; by default Refresh reloads
     * the full list.
     */
    internal open fun getFilteredSurveys() {
        getSurveyList()
    }

    /**
     * Any exception thrown while dispatching is logged and tracked, so a failing action does not
     * propagate to the caller.
     */
    fun onAction(action: SurveyListUiAction) {
        try {
            when (action) {
                SurveyListUiAction.Refresh -> {
                    getFilteredSurveys()
                }

                is SurveyListUiAction.SearchQueryChanged -> {
                    // Search and filter query changes both go to the subclass's getFilterList with
                    // the raw query.
                    getFilterList(action.query)
                }

                SurveyListUiAction.Logout -> logout()
                SurveyListUiAction.CloseAccount -> closeAccount()

                // Clearing selectedSurveyId with the visibility flag means no survey stays
                // selected once the detail view is closed.
                SurveyListUiAction.CloseDetailView -> updateState {
                    it.copy(isDetailViewVisible = false, selectedSurveyId = null)
                }

                is SurveyListUiAction.SurveyDetailRequested -> {
                    // Stops the collection for the previously selected survey, so its later
                    // responses no longer update the detail state.
                    cancelPreviousDetailCall()
                    updateState {
                        it.copy(
                            isDetailViewVisible = true,
                            selectedSurveyId = action.surveyId,
                            selectedIndex = action.selectedIndex,
                            collectorStatusChanged = false
                        )
                    }
                    getSurveyData(action.surveyId, action.lockedStatus)
                }

                is SurveyListUiAction.CollectorRequested ->
                    putCollectorData(action.isShared, action.surveyId)

                is SurveyListUiAction.FilterQueryChanged -> getFilterList(action.query)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    /**
     * A null detail or one with no collectors does nothing. Otherwise an analytics event with the
     * survey id and name is recorded before any request is sent.
     */
    fun changeAllCollectorStatus(
        isFromShared: Boolean,
        surveyDetail: SurveyDetail?,
        isOpen: Boolean,
    ) {
        surveyDetail?.let {
            if (surveyDetail.collectors.isNotEmpty()) {
                try {
                    val obj = JSONObject()
                    obj.put("surveyId", surveyDetail.id)
                    obj.put("name", surveyDetail.name)
                    AppticsUtil.trackEvent(
                        "v2_change_survey_status",
                        "v2_survey_listing", obj
                    )
                    viewModelScope.launch(baseExceptionHandler) {
                        // Reset before the loop. Each changeCollectorStatus call adds one in
                        // changeSurveyStatusUI once its request returns, and the total is compared
                        // with the number of collectors that have an id.
                        collectorsChanged = 0
                        // Example: three collectors, one with a null id, gives 2.
                        // changeCollectorStatus skips the null one, so two results come back and
                        // the second triggers the reload.
                        collectorsToChange =
                            surveyDetail.collectors.count { !it.id.isNullOrEmpty() }
                        surveyDetail.collectors.forEach {
                            changeCollectorStatus(surveyDetail, isOpen, isFromShared, it.id)
                        }
                    }
                } catch (e: Exception) {
                    LoggerUtil.logException(e)
                    AppticsUtil.trackUnHandledException(e)
                }
            }
        }

    }

    fun changeCollectorStatus(
        surveyDetail: SurveyDetail,
        isOpen: Boolean,
        isFromShared: Boolean,
        collectorId: String?,
    ) {
        // A null or empty id is skipped and sends nothing, which matches the count made in
        // changeAllCollectorStatus.
        if (!collectorId.isNullOrEmpty()) {
            viewModelScope.launch(baseExceptionHandler) {
                // Sends the status and then updates the UI with the current lock state, so the
                // detail reload in changeSurveyStatusUI keeps the same locked/unlocked status.
                changeCollectorStatusRequest(isOpen, isFromShared, surveyDetail, collectorId)
            }
        }
    }

    fun updateCollectorStatusChanged(value: Boolean) {
        updateState { it.copy(collectorStatusChanged = value) }
    }

    /**
     * Called once per finished collector request. Example: with collectorsToChange at 2, the first
     * call only raises the count to 1, and the second reaches 2, sets the status, reloads the
     * detail and resets the count.
     */
    fun changeSurveyStatusUI(
        surveyDetail: SurveyDetail,
        isOpen: Boolean,
        isSurveyLocked: Boolean,
    ) {
        try {
            collectorsChanged += 1
            if (collectorsChanged == collectorsToChange) {
                // The status is set on the passed object directly: "launched" when opening,
                // "closed" otherwise.
                surveyDetail.status = if (isOpen) "launched" else "closed"
                // The lock state is turned back into the string form getSurveyData expects, so the
                // reloaded detail keeps the same lock state.
                getSurveyData(
                    surveyDetail.id,
                    if (isSurveyLocked) "locked" else "unlocked"
                )
                updateState { it.copy(collectorStatusChanged = false) }
                collectorsChanged = 0
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    companion object {
        /**
         * Key under which isShared is stored in SavedStateHandle.
         */
        private const val KEY_IS_SHARED = "key_is_shared"
    }
}
