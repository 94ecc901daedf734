/*
 * Draws the survey listing screen: a modal drawer around a Scaffold whose body is a paged list, a
 * loading or empty message, or the selected survey's detail pane. Data flows one way. The screen
 * reads uiState and the paged surveys from SurveyListBaseViewModel and portal data from
 * DrawerViewModel, and sends user intent back as SurveyListUiAction values or direct view model
 * calls. Remembered local flags choose the drawer page and which dialogs are open, and one effect
 * collector handles logout and error events. Filter choices from the dialog and the drawer counts
 * all go through applyFilter.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.common.view.view.LogOutDialog
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DepartmentSelectionBody
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerPortalDetails
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerViewModel
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.ModalDrawerContentHeader
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.ModelDrawerContentBody
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.MyDepartment
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.SettingToolBar
import com.zoho.survey.surveylist.presentation.survey_detail.DetailContent
import com.zoho.survey.surveylist.presentation.survey_detail.DetailTopBar
import com.zoho.survey.surveylist.presentation.survey_detail.UnPublishContent
import com.zoho.survey.surveylist.util.UrlUtils
import kotlinx.coroutines.launch

// Drawer pages: the main menu, the department chooser and the plan view.
private const val DRAWER_MAIN = 0
private const val DRAWER_DEPARTMENTS = 1
private const val DRAWER_SETTINGS = 2

/**
 * The survey list (own or shared) with its drawer, filters and the detail of the chosen survey.
 * The detail takes the list's place until it is closed.
 */
@Composable
fun SurveyListAdaptiveScreen(
    iamRepository: IamRepository,
    navController: NavHostController,
    surveyListViewModel: SurveyListBaseViewModel,
    drawerModel: DrawerViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so updates pause while the screen is below the STARTED
    // state.
    val uiState by surveyListViewModel.uiState.collectAsStateWithLifecycle()
    // Items read from this may be null while their page loads. The list below draws nothing for
    // them.
    val surveys = surveyListViewModel.surveyList.collectAsLazyPagingItems()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Remembered so the effect collector and the Scaffold share one host. Without that, snackbars
    // shown from the effect would not appear.
    val snackbarHostState = remember { SnackbarHostState() }
    // Its context is cast to Activity when drawer item 1 opens the analytics settings.
    val view = LocalView.current
    val isShared = surveyListViewModel.isShared
    var drawerPage by remember { mutableStateOf(DRAWER_MAIN) }
    var showFilters by remember { mutableStateOf(false) }
    var showLogout by remember { mutableStateOf(false) }
    // Set to true before the close-account action and to false before a plain logout, so the
    // LogoutSuccessful effect can tell the two apart.
    var isClosingAccount by remember { mutableStateOf(false) }
    // Opening and closing the drawer are suspend calls, so these click callbacks launch them in
    // the composition's scope.
    val openDrawerAction: () -> Unit = { scope.launch { openDrawer(drawerState) } }
    val closeDrawerAction: () -> Unit = { scope.launch { closeDrawer(drawerState) } }
    // Reading .value here makes the screen recompose when the drawer model's portal or department
    // changes. Either one may be null, which switches the drawer to its plain header and menu.
    val portal = drawerModel.selectedPortal.value
    val department = drawerModel.selectDepartment.value

    // Keyed on the view model, so the collector restarts only when a different view model is
    // passed. isClosingAccount is read when each effect arrives, so the latest value is used.
    LaunchedEffect(surveyListViewModel) {
        surveyListViewModel.uiEffect.collect { effect ->
            when (effect) {
                // Stored data is cleared; sign out and return to the tour.
                SurveyListUiEffect.LogoutSuccessful -> {
                    if (isClosingAccount) {
                        surveyListViewModel.closeAccountEffects()
                    } else {
                        // The logout flow is collected to completion before LogoutHandler runs, so
                        // signing out finishes first.
                        iamRepository.logout().collect { }
                        // LogoutHandler(...) gives a function, which is called at once with true.
                        LogoutHandler(surveyListViewModel)(true)
                    }
                }
                is SurveyListUiEffect.ShowError -> snackbarHostState.showSnackbar(effect.message)
                else -> {}
            }
        }
    }

    // A department switch opens a fresh list for the new department.
    if (drawerModel.isDepartmentChanged.value) {
        // Keyed on Unit, so the effect runs once each time this branch enters composition with the
        // flag set. The flag is cleared before navigating, so the navigation does not repeat.
        LaunchedEffect(Unit) {
            drawerModel.isDepartmentChanged.value = false
            // popUpTo with inclusive removes the current listing entry as well, so back does not
            // return to the previous department's list.
            navController.navigate(Destinations.List.route) {
                popUpTo(Destinations.List.route) { inclusive = true }
            }
        }
    }

    // This state write happens during composition: whenever the drawer is closed, the next opening
    // starts on the main page.
    if (drawerState.isClosed) drawerPage = DRAWER_MAIN

    // The two back conditions never hold at the same time. Back therefore closes the drawer first,
    // and only then the detail pane.
    BackHandler(drawerState.isOpen) { closeDrawerAction() }
    BackHandler(!drawerState.isOpen && uiState.isDetailViewVisible) {
        surveyListViewModel.onAction(SurveyListUiAction.CloseDetailView)
    }

    // The dialog hides itself before the chosen filter is applied.
    if (showFilters) {
        FilterDialog(uiState.filterValue, onDismiss = { showFilters = false }) { key ->
            showFilters = false
            applyFilter(surveyListViewModel, key)
        }
    }
    if (showLogout) {
        // The first two callbacks only hide the dialog. The third confirms the logout.
        LogOutDialog({ showLogout = false }, { showLogout = false }) {
            showLogout = false
            // Cleared so that the LogoutSuccessful effect that follows takes the plain sign-out
            // path.
            isClosingAccount = false
            surveyListViewModel.onAction(SurveyListUiAction.Logout)
        }
    }

    // Drawer swipe gestures are turned off while the detail pane is showing.
    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = !uiState.isDetailViewVisible,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = colorResource(R.color.white)) {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // Index 0 opens shared surveys, 1 opens analytics settings, 2 opens help and 3
                    // the privacy policy in a web view, 4 opens security, and 5 asks for logout.
                    // Any other index does nothing.
                    val onItemSelected: (Int) -> Unit = { index ->
                        when (index) {
                            0 -> drawerModel.navigate(Destinations.Shared)
                            1 -> AppticsAnalytics.openSettings(view.context as Activity)
                            2 -> drawerModel.navigateZohoWebView(StringUtils.getStringVal(R.string.help), "survey/help/android.html")
                            3 -> drawerModel.navigateZohoWebView(StringUtils.getStringVal(R.string.privacy_policy), "privacy.html")
                            4 -> drawerModel.navigate(Destinations.Security)
                            5 -> showLogout = true
                        }
                    }
                    when {
                        // Without a portal or department, the drawer shows the menu with empty
                        // names, whatever drawerPage holds.
                        portal == null || department == null -> {
                            ModalDrawerContentHeader(iamRepository, "", "")
                            ModelDrawerContentBody(onItemSelected, closeDrawerAction)
                        }
                        // Until the portal list has loaded, let yields nothing, so this page of
                        // the drawer stays empty.
                        drawerPage == DRAWER_DEPARTMENTS -> drawerModel.portalList.value?.let { portals ->
                            DepartmentSelectionBody(
                                0,
                                { portalId, departmentId, isEncrypted ->
                                    closeDrawerAction()
                                    // The drawer starts closing before the change, so drawerPage
                                    // returns to the main page once the drawer is closed.
                                    drawerModel.changeDepartment(portalId, departmentId, isEncrypted)
                                },
                                { drawerPage = DRAWER_MAIN },
                                { drawerModel.refreshPortalList(portal.portalId, department.groupUniqueId) },
                                portals,
                                portal.portalId,
                                department.groupUniqueId
                            )
                        }
                        drawerPage == DRAWER_SETTINGS -> {
                            // The subscription may be null. Each plan field then shows as an empty
                            // string.
                            val subscription = drawerModel.subscription.value
                            SettingToolBar(
                                { drawerPage = DRAWER_MAIN },
                                {
                                    // Set before the action so the LogoutSuccessful effect calls
                                    // closeAccountEffects instead of signing out.
                                    isClosingAccount = true
                                    surveyListViewModel.onAction(SurveyListUiAction.CloseAccount)
                                },
                                portal.adminName,
                                subscription?.planName.orEmpty(),
                                subscription?.payperiod.orEmpty(),
                                subscription?.nextPaymentDate.orEmpty(),
                                subscription?.purchasedResponseCount.orEmpty()
                            )
                        }
                        else -> {
                            ModalDrawerContentHeader(iamRepository, portal.adminName, portal.portalName)
                            MyDepartment(
                                portal.portalName,
                                department.name,
                                { drawerPage = DRAWER_DEPARTMENTS },
                                { drawerPage = DRAWER_SETTINGS }
                            )
                            HorizontalDivider(color = colorResource(R.color.created_modified_divider))
                            // All counts published, draft and closed surveys together.
                            DrawerPortalDetails(
                                department.publishedSurveyCount + department.draftSurveyCount + department.closedSurveyCount,
                                department.publishedSurveyCount,
                                department.draftSurveyCount,
                                { closeDrawerAction(); applyFilter(surveyListViewModel, "all") },
                                { closeDrawerAction(); applyFilter(surveyListViewModel, "published") },
                                { closeDrawerAction(); applyFilter(surveyListViewModel, "draft") }
                            )
                            HorizontalDivider(color = colorResource(R.color.created_modified_divider))
                            // Here the menu follows the portal details and the per-status survey
                            // counts. For example, 5 published, 2 draft and 3 closed give an "all"
                            // total of 10.
                            ModelDrawerContentBody(onItemSelected, closeDrawerAction)
                        }
                    }
                }
            }
        }
    ) {
        // navigationBarsPadding keeps the content clear of the system navigation bar. The padding
        // the Scaffold hands to its content covers the top bar.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            snackbarHost = { SnackbarHost(snackbarHostState) },
            topBar = {
                val detail = uiState.surveyDetail
                when {
                    // While the detail is still null, no top bar is drawn at all.
                    uiState.isDetailViewVisible -> {
                        if (detail != null) DetailTopBar(detail.name) {
                            surveyListViewModel.onAction(SurveyListUiAction.CloseDetailView)
                        }
                    }
                    // Shared listings use SharedTopBar, which receives only the drawer opener.
                    isShared -> SharedTopBar(openDrawerAction)
                    else -> ListTopBar(
                        hideActions = portal == null,
                        title = uiState.filterTitle,
                        onCreateClicked = { navController.navigate(Destinations.CreateEmptySurvey.route) },
                        onFilterClicked = { showFilters = true },
                        onSearchClicked = { navController.navigate(Destinations.Search.route) },
                        onNavigationIconClick = openDrawerAction,
                        showCreate = true
                    )
                }
            }
        ) { padding ->
            when {
                // An empty portal list takes precedence, so the loading screen hides both the
                // detail and the list.
                drawerModel.isPortalEmpty.value -> LoadingScreen()
                uiState.isDetailViewVisible -> SurveyDetailPane(navController, surveyListViewModel, uiState, padding)
                else -> Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .background(colorResource(R.color.white))
                ) {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Reading surveys[index] lets Paging fetch more pages as indexes near the
                        // end are read. A null item is a placeholder and draws nothing.
                        items(surveys.itemCount) { index ->
                            surveys[index]?.let { survey ->
                                SurveyListItem(isShared, survey) {
                                    // The list index is sent along with the survey's keys. A
                                    // missing uniqueURL is sent as an empty string.
                                    surveyListViewModel.onAction(
                                        SurveyListUiAction.SurveyDetailRequested(
                                            isShared, survey.id, survey.uniqueURL.orEmpty(), survey.surveyLockStatus, index
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // These messages appear only over an empty list, so a failed refresh that
                    // still has cached items keeps showing them.
                    val refresh = surveys.loadState.refresh
                    if (surveys.itemCount == 0) {
                        when {
                            // Loading is checked before error, so a retry after a failure shows
                            // the spinner rather than the old error message.
                            refresh is LoadState.Loading || uiState.isLoading -> LoadingScreen()
                            // When the error carries no message, the e_json_error string is shown
                            // instead.
                            refresh is LoadState.Error -> CenterText(refresh.error.message ?: stringResource(R.string.e_json_error), Modifier.align(Alignment.Center))
                            else -> CenterText(stringResource(R.string.createSurveyHere), Modifier.align(Alignment.Center))
                        }
                    }
                }
            }
        }
    }
}

/**
 * The chosen survey: a draft shows its summary and the publish card, any other status its counts,
 * details and the close/reopen control.
 */
@Composable
private fun SurveyDetailPane(
    navController: NavHostController,
    model: SurveyListBaseViewModel,
    uiState: SurveyListUiState,
    padding: PaddingValues
) {
    val detail = uiState.surveyDetail
    // Only the status "design" is treated as a draft here. Any other status, such as "closed",
    // goes to DetailContent. A null detail also goes to UnPublishContent, which receives
    // isLoadingDetail.
    if (detail == null || detail.status == "design") {
        UnPublishContent(
            navController = navController,
            surveyDetail = detail,
            padding = padding,
            isLoading = uiState.isLoadingDetail,
            isShared = model.isShared,
            portalId = model.portalId,
            departmentId = model.departmentId,
            previewUrl = UrlUtils.getSurveySharedPreviewUrl(model),
            onPublishClick = {
                if (detail != null) {
                    // Publishing asks for the survey's collector with its campaigns URL. Nothing
                    // happens while the detail is null.
                    model.onAction(SurveyListUiAction.CollectorRequested(model.isShared, detail.id, detail.campaignsURL))
                }
            },
            onRefresh = { detail?.let { model.getSurveyData(it.id, if (uiState.isSurveyLocked) "locked" else "unlocked") } }
        )
    } else {
        // Both refresh callbacks pass "locked" or "unlocked", taken from the uiState captured at
        // this composition.
        DetailContent(
            navController,
            detail,
            uiState.surveyMetaData,
            uiState.isLoadingDetail,
            model.isShared,
            model.portalId,
            model.departmentId,
            padding,
            uiState,
            updateCollectorStatusChanged = { model.updateCollectorStatusChanged(it) },
            changeAllCollectorStatus = { isOpen -> model.changeAllCollectorStatus(model.isShared, uiState.surveyDetail, isOpen) },
            onRefresh = { model.getSurveyData(detail.id, if (uiState.isSurveyLocked) "locked" else "unlocked") }
        )
    }
}

/**
 * A centred grey message used for the empty and error states. The caller supplies its alignment
 * through the modifier.
 */
@Composable
private fun CenterText(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        color = colorResource(R.color.hai_gray),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * All / Published / Draft / Closed; the chosen one is marked.
 */
@Composable
private fun FilterDialog(selected: String, onDismiss: () -> Unit, onSelect: (String) -> Unit) {
    // The keys are the values that filterValue holds and that applyFilter handles. The labels come
    // from string resources.
    val filters = listOf(
        "all" to stringResource(R.string.allFilter),
        "published" to stringResource(R.string.publishedFilter),
        "draft" to stringResource(R.string.draftFilter),
        "closed" to stringResource(R.string.closedFilter)
    )
    // There is no confirm button: tapping a filter makes the choice, and dismissing the dialog
    // leaves the filter unchanged.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        text = {
            Column {
                filters.forEach { (key, label) ->
                    TextButton(onClick = { onSelect(key) }, modifier = Modifier.fillMaxWidth()) {
                        // The selected filter gets two spaces and a check mark after its label.
                        // For example, a selected "draft" shows the draft label followed by the
                        // mark.
                        Text(
                            text = if (key == selected) "$label  \u2713" else label,
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.drawer_item_unselected),
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
        }
    )
}

// "all" goes back to the stored full listing; any other filter asks the service for that status.
private fun applyFilter(model: SurveyListBaseViewModel, key: String) {
    // The filter value is reset before the refresh action is sent, so the reload runs with the
    // reset in place.
    if (key == "all") {
        model.setFilterValue()
        model.onAction(SurveyListUiAction.Refresh)
    } else {
        model.onAction(SurveyListUiAction.FilterQueryChanged(key))
    }
}
