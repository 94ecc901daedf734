/*
 * Keeps the navigation drawer's portal, department and subscription state as Compose state for the
 * UI to observe. On creation, the init block reads the stored portal and department ids and, if
 * both are set, matches them against the cached portal list. A refreshed list from
 * refreshPortalList, or stored ids that no longer match, goes through
 * savePortalAndGetSubscription, which picks a valid pair, persists it and fetches data for it.
 * Each chosen pair starts a subscription fetch and a tags fetch, each in its own coroutine. A
 * user's department switch goes through changeDepartment, which persists the pair and raises
 * isDepartmentChanged.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.zoho.survey.common.data.portal.data.repository.DataStoreRepository
import com.zoho.survey.common.data.portal.di.PortalsListModule
import com.zoho.survey.common.data.portal.remote.PortalRepository
import com.zoho.survey.common.data.portal.remote.model.Department
import com.zoho.survey.common.data.portal.remote.model.Portal
import com.zoho.survey.core.data.di.CurrentPortalDeptModule
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.core.network.Resource
import com.zoho.survey.core.network.presentation.BaseViewModel
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.surveylist.domain.repository.TagsRepository
import com.zoho.survey.surveylist.navigationDrawer.domain.model.Subscription
import com.zoho.survey.surveylist.navigationDrawer.domain.repository.SubscriptionRepository
import com.zoho.survey.surveylist.util.SubscriptionUtils

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Navigator is implemented by delegation to the injected navigator, so navigation calls made on
 * this view model are forwarded to it.
 */
@HiltViewModel
class DrawerViewModel @Inject constructor(
    private val repository: PortalRepository,
    navigator: Navigator,
    private val dataStoreRepository: DataStoreRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val currentPortalDeptModule: CurrentPortalDeptModule,
    private val portalsListModule: PortalsListModule,
    private val tagsRepository: TagsRepository
) : BaseViewModel(), Navigator by navigator {

    /**
     * Public flag that refreshPortalList resets to false once a successful refresh has been saved;
     * nothing in this class sets it to true.
     */
    var intialLoad = false

    /**
     * Holds the running tags collection so that a new request cancels the previous one and only
     * the latest portal and department pair is collected.
     */
    private var tagsJob: Job? = null

    var selectDepartment = mutableStateOf<Department?>(null)
        private set

    var selectedPortal = mutableStateOf<Portal?>(null)
        private set

    var portalList = mutableStateOf<List<Portal>?>(null)
        private set

    var subscription = mutableStateOf<Subscription?>(null)
        private set

    var isDataLoaded = mutableStateOf(false)
        private set

    /**
     * Called only from init. If either id is empty, the launched coroutine does nothing, so the
     * selection stays null until refreshPortalList supplies a list.
     */
    private fun getPortalData(
        portalId: String,
        departmentId: String
    ) {
        // This try/catch only covers starting the coroutine. Exceptions thrown inside it go to
        // getBaseExceptionHandler().
        try {
            viewModelScope.launch(getBaseExceptionHandler()) {
                if (!portalId.isNullOrEmpty() && !departmentId.isNullOrEmpty()) {
                    // A null cached list leaves all state untouched. An empty list sets portalList
                    // to empty but selects nothing and leaves isPortalEmpty unchanged.
                    portalsListModule.getPortals().let {
                        if (it != null) {
                            portalList.value = it
                            if (it.isNotEmpty()) {
                                // A stored portal or department id no longer in the list takes the
                                // fallback of a fresh list: the first portal and its first department.
                                val storedPortal = it.firstOrNull { portal ->
                                    portal.portalId == portalId
                                }
                                if (storedPortal == null || storedPortal.departments.none { department -> department.groupUniqueId == departmentId }) {
                                    savePortalAndGetSubscription(it, portalId, departmentId)
                                    return@launch
                                }
                                // This is the same portal as storedPortal, and the check above
                                // guarantees that both this first and the department first below
                                // find a match instead of throwing.
                                selectedPortal.value = it.first { portal ->
                                    portal.portalId == portalId
                                }
                                selectDepartment.value =
                                    storedPortal.departments.first { department ->
                                        department.groupUniqueId == departmentId
                                    }
                                getSubscriptionData(portalId)
                                loadDepartmentTags(portalId, departmentId)
                                _isPortalEmpty.value = false
                            }
                        }
                    }
                    return@launch
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    fun changeDepartment(portalId: String, departmentId: String, isEncryptedPortal: Boolean) {
        try {
            savePortalDataToDataStore(portalId, departmentId, true, isEncryptedPortal)
            loadDepartmentTags(portalId, departmentId)
        }catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    /**
     * Empty ids skip the fetch. This keeps an incomplete pair, such as the empty strings init
     * passes when nothing is stored, from reaching the repository.
     */
    private fun loadDepartmentTags(portalId:String, departmentId: String) {
        if (portalId.isEmpty() || departmentId.isEmpty()) {
            return
        }

        try {
            tagsJob?.cancel()
            tagsJob = viewModelScope.launch (getBaseExceptionHandler()){
                tagsRepository.getTags(
                    isShared = false,
                    portalId = portalId,
                    departmentId = departmentId,
                    surveyId = ""
                ).collect {}
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    fun refreshPortalList(
        portalId: String,
        departmentId: String
    ) {
        try {
            viewModelScope.launch(getBaseExceptionHandler()) {
                // The argument true is passed on every refresh. Error and Loading results are
                // ignored, so a failed refresh keeps the current list and selection.
                repository.getPortalsList(true).collect {
                    when (it) {
                        is Resource.Success -> {
                            val data = it.data
                            if (data != null) {
                                savePortalAndGetSubscription(data, portalId, departmentId)
                                intialLoad = false
                            }
                        }

                        is Resource.Error -> {}
                        is Resource.Loading -> {}
                    }
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    fun savePortalListLocally(listings: List<Portal>) {
        portalList.value = listings
    }

    /**
     * The list is handed to portalsListModule even when it is empty. A first portal with no
     * departments makes departments[0] throw, which the catch below logs instead of propagating.
     */
    fun savePortalAndGetSubscription(listings: List<Portal>, portalId: String?, departmentId: String?) {
        try {
            var chosenPortalId = portalId
            var chosenDepartmentId = departmentId
            portalsListModule.savePortals(listings)
            if (listings.isNotEmpty()) {
                savePortalListLocally(listings)
                // Example: listings are [P1(D1, D2), P2(D3)] with portalId "P2" and departmentId
                // "D1". Neither id is empty, but P2 has no D1, so the check below resets the pair
                // to P1/D1.
                if (chosenPortalId.isNullOrEmpty())
                    chosenPortalId = listings[0].portalId
                if (chosenDepartmentId.isNullOrEmpty())
                    chosenDepartmentId = listings[0].departments[0].groupUniqueId

                // A stored portal missing from listings, or a stored department missing from its
                // portal, also falls back to the first portal and its first department, so
                // chosenPortalId matches a portal for the !! below.
                if (listings.none { portal -> portal.portalId == chosenPortalId && portal.departments.any { it.groupUniqueId == chosenDepartmentId } }) {
                    chosenPortalId = listings[0].portalId
                    chosenDepartmentId = listings[0].departments[0].groupUniqueId
                }
                selectedPortal.value = listings.find { portal ->
                    portal.portalId == chosenPortalId
                }
                selectDepartment.value =
                    selectedPortal.value!!.departments.find { department ->
                        department.groupUniqueId == chosenDepartmentId
                    }

                // This is reached with an empty id only when the first portal's own id or
                // department id is empty, and that case is reported as an empty portal.
                if (!chosenPortalId.isNullOrEmpty() && !chosenDepartmentId.isNullOrEmpty()) {
                    // false marks this as a selection on load rather than a user switch, so
                    // isDepartmentChanged is not raised.
                    savePortalDataToDataStore(
                        chosenPortalId,
                        chosenDepartmentId,
                        false,
                        selectedPortal.value?.encryptedPortal ?: false
                    )
                    getSubscriptionData(chosenPortalId)
                    loadDepartmentTags(chosenPortalId, chosenDepartmentId)
                    _isPortalEmpty.value = false
                    return
                }
                _isPortalEmpty.value = true
                return
            }
            _isPortalEmpty.value = true
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    /**
     * Fetches the subscription for the portal and keeps collecting updates. A Success carrying
     * null data leaves both subscription and isDataLoaded unchanged.
     */
    private fun getSubscriptionData(portalId: String) {
        try {
            viewModelScope.launch(getBaseExceptionHandler()) {
                subscriptionRepository.getSubscription(
                    portalId, true
                ).collect { subscriptionResource ->
                    when (subscriptionResource) {
                        is Resource.Success -> {
                            subscriptionResource.data?.let { subscriptionResourceData ->
                                subscription.value = subscriptionResourceData
                                // The restrictions are pushed to SubscriptionUtils alongside the
                                // state update.
                                SubscriptionUtils.setRestrictions(subscriptionResourceData.restrictions)
                                isDataLoaded.value = true
                            }
                        }

                        is Resource.Error -> {
                            // An error still marks loading as finished, so the UI stops waiting
                            // even though subscription keeps its previous value.
                            isDataLoaded.value = true
                        }

                        is Resource.Loading -> {
                            isDataLoaded.value = false
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    private fun savePortalDataToDataStore(
        portalId: String,
        departmentId: String,
        isDepartmentChange: Boolean,
        isEncryptedPortal: Boolean
    ) {
        try {
            // This runs on the IO dispatcher without the base exception handler that the other
            // launches use. The flag is raised only after savePortalData returns.
            viewModelScope.launch(Dispatchers.IO) {
                dataStoreRepository.savePortalData(portalId, departmentId, isEncryptedPortal)
                if (isDepartmentChange)
                    _isDepartmentChanged.value = true
            }
        }catch (e: Exception) {
            LoggerUtil.logException(e)
            AppticsUtil.trackUnHandledException(e)
        }
    }

    private val _isDepartmentChanged = mutableStateOf(false)
    /**
     * Exposed as MutableState, so observers can also write it, for example to reset it after
     * reacting to a switch.
     */
    val isDepartmentChanged: MutableState<Boolean> get() = _isDepartmentChanged

    private val _isPortalEmpty = mutableStateOf(false)
    /**
     * Set to true when the saved list is empty or no complete pair can be chosen, and to false
     * once a pair has been selected.
     */
    val isPortalEmpty: MutableState<Boolean> get() = _isPortalEmpty

    // Runs after all state holders above are initialized.
    init {
        viewModelScope.launch(getBaseExceptionHandler()) {
            // Clears any earlier department-change signal before the stored selection is restored.
            _isDepartmentChanged.value = false
            currentPortalDeptModule.portalDeptData.let {
                // A missing stored selection becomes empty ids, which getPortalData treats as
                // nothing to restore.
                val portalId = it?.portalId ?: ""
                val departmentId = it?.deptId ?: ""
                getPortalData(
                    portalId = portalId,
                    departmentId = departmentId
                )
            }
        }
    }
}
