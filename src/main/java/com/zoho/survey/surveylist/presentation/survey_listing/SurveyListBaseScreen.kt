/*
 * Builds the survey-listing screen as one Scaffold whose top bar, drawer and body switch on state
 * held in SurveyListBaseViewModel, DrawerViewModel and local remembered flags. The body runs
 * through ScreenContent, which shows the paged list, the survey detail, or both side by side on a
 * landscape tablet. Tapping a row writes selectedIndex, sends a SurveyDetail event and sets
 * isDetailViewVis; the top bar, the back handler and ScreenContent all read these values. Filters
 * can be chosen from a dialog or from the drawer, and both send OnFilterQueryChange and then offer
 * a snackbar that resets the filter to "all". The drawer shows one of three panes (departments,
 * settings or the default menu), and closing the drawer resets it to the default menu.
 */
package com.zoho.survey.surveylist.presentation.survey_listing

import android.app.Activity
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.DrawerValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.common.view.view.LogOutDialog
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.navigation.Navigator
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.domain.model.details.Collector
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerViewModel
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DepartmentSelectionBody
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.DrawerPortalDetails
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.ModalDrawerContentHeader
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.ModelDrawerContentBody
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.MyDepartment
import com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents.SettingToolBar
import com.zoho.survey.surveylist.presentation.ShowGeneralErrorSnackBar
import com.zoho.survey.surveylist.presentation.ShowNetworkSnackBar
import com.zoho.survey.surveylist.presentation.survey_detail.DetailContent
import com.zoho.survey.surveylist.presentation.survey_detail.DetailTopBar
import com.zoho.survey.surveylist.presentation.survey_detail.UnPublishContent
import com.zoho.survey.surveylist.util.UrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SurveyListBaseScreen(iamRepository: IamRepository, navController: NavHostController, surveyListViewModel: SurveyListBaseViewModel, drawerModel: DrawerViewModel = hiltViewModel()) {
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // This holds the whole Configuration, not an orientation value; each check below reads its
    // orientation field.
    val orientation = LocalConfiguration.current
    // The view is used only to get an Activity from its context for drawer menu item 1.
    val view = LocalView.current

    // Opening or closing the drawer is a suspend call, so it is launched in the composition's
    // scope. Keying remember on that scope and on the scaffold state keeps the same lambda across
    // recompositions.
    val openDrawer: () -> Unit = remember(coroutineScope, scaffoldState) {
        {
            try {
                coroutineScope.launch {
                    scaffoldState.drawerState.open()
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }
    }

    // This closes with the drawer's animation; the back handler and the drawer panes use it.
    val closeDrawer: () -> Unit = remember(coroutineScope, scaffoldState) {
        {
            try {
                coroutineScope.launch {
                    scaffoldState.drawerState.close()
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }
    }

    // snapTo closes the drawer without animating; ScreenContent calls this when it switches to the
    // landscape tablet layout.
    val closeDrawerImmediate: () -> Unit = remember(coroutineScope, scaffoldState) {
        {
            try {
                coroutineScope.launch {
                    scaffoldState.drawerState.snapTo(DrawerValue.Closed)
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }
    }
    // When true, the filter dialog below is composed.
    val isFilterMoreOptionsVisible = remember {
        mutableStateOf(false)
    }
    // Selects the settings pane in the drawer; reset whenever the drawer is closed.
    val isSettingsViewVis = remember {
        mutableStateOf(false)
    }
    // Selects the department pane in the drawer; it takes precedence over the settings pane and is
    // reset whenever the drawer is closed.
    val isDepartmentsViewVis = remember {
        mutableStateOf(false)
    }
    // Set only when the user picks a department in this drawer; drawerContent acts on a change
    // only when this flag and drawerModel.isDepartmentChanged are both true.
    val isDepartChanged = remember {
        mutableStateOf(false)
    }
    // isLogoutClicked shows the confirmation dialog. isLoggingOut becomes true on confirm and is
    // passed down so that the empty-survey view is not shown while the list empties during logout.
    val isLogoutClicked = remember { mutableStateOf(false) }
    val isLoggingOut = remember { mutableStateOf(false) }
    // Reading these state values here subscribes this composable to them, so any change recomposes
    // the screen.
    val portalDetails = drawerModel.portal.value
    val deptDetails = drawerModel.department.value
    val portalList = drawerModel.portalList.value
    val isDetailViewVis = surveyListViewModel.isDetailViewVis.value
    val isPortalEmpty = drawerModel.isPortalEmpty.value
    // This refresh action is handed to ShowNetworkSnackBar below.
    val listRefresh = remember(surveyListViewModel) {
        {
            surveyListViewModel.onEvent(SurveyListingsEvent.Refresh)
        }
    }
    ShowNetworkSnackBar(drawerModel, scaffoldState, listRefresh)
    ShowGeneralErrorSnackBar(drawerModel, scaffoldState)

    if (isFilterMoreOptionsVisible.value) {
        // items and keyValues are parallel lists: row i shows label i and sends key i, so row 2
        // shows the draft label and sends "draft".
        val items = listOf(stringResource(R.string.allFilter), stringResource(R.string.publishedFilter), stringResource(R.string.draftFilter), stringResource(R.string.closedFilter))
        val keyValues = listOf("all", "published", "draft", "closed")
        val dismissDialog = remember(Unit) {
            { isFilterMoreOptionsVisible.value = false }
        }
        Dialog(
            onDismissRequest = dismissDialog
        ) {
            Column(modifier = Modifier.background(colorResource(R.color.white))) {
                // Each row sends the new filter key, starts the snackbar for that row, and then
                // closes the dialog.
                items.forEachIndexed { index, item ->
                    val onFilterClick = remember(surveyListViewModel, index, coroutineScope, items, scaffoldState) {
                        {
                            surveyListViewModel.onEvent(SurveyListingsEvent.OnFilterQueryChange(keyValues[index]))
                            ShowFilterAppliedSnackbar(surveyListViewModel, coroutineScope, index, item, scaffoldState)
                            isFilterMoreOptionsVisible.value = false
                        }
                    }
                    TextButton(
                        onClick = onFilterClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp, horizontal = 15.dp)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only the row whose key equals the current filterVal shows the check
                            // mark. The other rows keep the image at alpha 0, so each row keeps
                            // the same layout.
                            val alpha = if (surveyListViewModel.filterVal.value == keyValues[index]) 1f else 0f
                            Text(
                                text = item,
                                color = colorResource(R.color.drawer_item_unselected),
                                style = MaterialTheme.typography.titleMedium
                            )
                            Image(
                                painter = painterResource(id = R.drawable.selected_portal),
                                contentDescription = null, colorFilter = ColorFilter.tint(colorResource(id = R.color.colorPrimary)),
                                modifier = Modifier.alpha(alpha)
                            )
                        }
                    }
                    Divider(color = colorResource(R.color.created_modified_divider), thickness = 1.dp)
                }
            }
        }
    }

    // The two back handlers depend on the drawer being open or closed, so at most one of them is
    // enabled at a time. This one closes an open drawer.
    BackHandler(scaffoldState.drawerState.isOpen, remember(closeDrawer) {
        {
            closeDrawer()
        }
    })
    // In portrait detail mode, back returns to the list by clearing isDetailViewVis instead of
    // leaving the screen. The drawer state is checked again when back is pressed.
    BackHandler(isDetailViewVis && orientation.orientation == Configuration.ORIENTATION_PORTRAIT && scaffoldState.drawerState.isClosed,
        remember(scaffoldState, surveyListViewModel) {
            {
                if (scaffoldState.drawerState.isClosed) {
                    surveyListViewModel.isDetailViewVis.value = false
                }
            }
        })
    //checks whether drawer is closed or not
    if (scaffoldState.drawerState.isClosed) {
        // Resetting both panes here means the drawer always reopens on its default menu.
        isSettingsViewVis.value = false
        isDepartmentsViewVis.value = false
    }

    // Dismiss and cancel only hide the dialog. Confirm first marks logout as in progress, then
    // hides the dialog and sends the Logout event.
    if (isLogoutClicked.value) {
        val onLogoutDismiss = remember(Unit) {
            {
                isLogoutClicked.value = false
            }
        }
        val onLogoutCancel = remember(Unit) {
            {
                isLogoutClicked.value = false
            }
        }
        val onLogoutConfirm = remember(surveyListViewModel) {
            {
                isLoggingOut.value = true
                isLogoutClicked.value = false
                surveyListViewModel.onEvent(SurveyListingsEvent.Logout)
            }
        }
        LogOutDialog(onLogoutDismiss, onLogoutCancel, onLogoutConfirm)
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        scaffoldState = scaffoldState,
        topBar = {
            var title = ""
            if (isDetailViewVis && orientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (surveyListViewModel.surveyDetail.value != null) {
                    title = surveyListViewModel.surveyDetail.value!!.name ?: ""
                    DetailTopBar(title, remember(surveyListViewModel) { { surveyListViewModel.isDetailViewVis.value = false } })
                }
            } else if (surveyListViewModel.isShared()) {
                // In shared mode the top bar only offers to open the drawer.
                SharedTopBar(remember(coroutineScope, scaffoldState) { { coroutineScope.launch { scaffoldState.drawerState.open() } } })
            } else {
                val isTablet = StringUtils.getBooleanVal(R.bool.isTablet)
                // emptyPortal is true until the drawer model has loaded portal details.
                val emptyPortal = (portalDetails==null)
                // The first letter is upper-cased for display, so "published" becomes "Published".
                val filterTitle = surveyListViewModel.filterTitle.value.replaceFirstChar { it.uppercase() }
                // The create and search actions clear detail mode before navigating. The filter
                // action opens the dialog above.
                ListTopBar(
                    emptyPortal,
                    filterTitle, remember(surveyListViewModel, navController) {
                        {
                            surveyListViewModel.isDetailViewVis.value = false
                            navController.navigate(Destinations.CreateEmptySurvey.route)
                        }
                    },
                    remember {
                        { isFilterMoreOptionsVisible.value = true }
                    },
                    remember(surveyListViewModel, navController) {
                        {
                            surveyListViewModel.isDetailViewVis.value = false
                            navController.navigate(Destinations.Search.route)
                        }
                    },
                    remember(coroutineScope, scaffoldState) {
                        { coroutineScope.launch { scaffoldState.drawerState.open() } }
                    },
                    isTablet
                )
            }
        },
        snackbarHost = { SnackbarHost(it) },
        drawerContent = {
            if (drawerModel.isDepartmentChanged.value && isDepartChanged.value) {
                // The local flag is cleared before navigating, so later recompositions do not
                // repeat this navigation while drawerModel still reports the change.
                isDepartChanged.value = false
                navController.popBackStack()
                navController.navigate(Destinations.List.route)
                // These options pop the back stack up to and including the Main route, and launch
                // List as a single top entry.
                drawerModel.navigate(Destinations.List, remember<NavOptionsBuilder.() -> Unit> { { launchSingleTop = true; popUpTo(Destinations.Main.route) { inclusive = true } } })
            }
            if (portalDetails != null && deptDetails != null) {
                if (scaffoldState.drawerState.currentValue == DrawerValue.Open) {
                    // Each recomposition of the drawer while it is fully open requests the portal
                    // list for the current portal and department ids.
                    drawerModel.getPortalList(portalDetails.portalId, deptDetails.groupUniqueId)
                }
                if (isDepartmentsViewVis.value) {
                    // The department pane is shown only after the portal list exists. Picking a
                    // department sets the local change flag before asking the drawer model to
                    // switch, and the back callback hides the pane.
                    portalList?.let {
                        DepartmentSelectionBody(0, remember(drawerModel) { { portalId: String, deptId: String ->
                            isDepartChanged.value = true
                            drawerModel.changeDepartment(portalId, deptId)
                        } }, { isDepartmentsViewVis.value = false }, it, portalDetails.portalId, deptDetails.groupUniqueId)
                    }
                } else if (isSettingsViewVis.value) {
                    // Records a tracking event each time the settings pane is composed.
                    AppticsUtil.trackEvent("v2_subscription_plan_check", "v2_survey_listing")
                    val portalSubscription = drawerModel.subscription.value
                    // If converting the purchased response count throws, the pane shows "0".
                    // Missing subscription text fields are passed as empty strings.
                    val responseCount =
                        try {
                            (portalSubscription?.purchasedResponseCount?.toInt()).toString()
                        } catch (e: Exception) {
                            "0"
                        }
                    SettingToolBar(surveyListViewModel, { isSettingsViewVis.value = false }, portalDetails.adminName, portalSubscription?.planName ?: "", portalSubscription?.payperiod ?: "", portalSubscription?.nextPaymentDate ?: "", responseCount)
                } else {
                    // This is the default pane: the header, then the department row that opens the
                    // other two panes, then filter shortcuts and the menu.
                    ModalDrawerContentHeader(iamRepository, portalDetails.adminName, portalDetails.portalName)
                    MyDepartment(
                        portalDetails.portalName,
                        deptDetails.name ?: "My Department",
                        remember {
                            { isDepartmentsViewVis.value = true }
                        }, remember {
                            { isSettingsViewVis.value = true }
                        })
                    Divider(color = colorResource(R.color.created_modified_divider), thickness = 1.dp)

                    // All is the sum of the three counts. For example, 3 published, 2 draft and 1
                    // closed give 6. Closed surveys have no shortcut of their own.
                    val allFilterCount = (deptDetails.publishedSurveyCount) + (deptDetails.draftSurveyCount) + (deptDetails.closedSurveyCount)
                    val publishedFilterCount = (deptDetails.publishedSurveyCount)
                    val draftFilterCount = (deptDetails.draftSurveyCount)
                    // The three shortcut callbacks use positions 0, 1 and 2 for all, published and
                    // draft. Position 0 makes ShowFilterAppliedSnackbar skip the snackbar.
                    DrawerPortalDetails(surveyListViewModel, allFilterCount, publishedFilterCount, draftFilterCount, remember(surveyListViewModel, coroutineScope, scaffoldState, closeDrawer) {
                        {
                            ApplyFilterFromDrawer(surveyListViewModel, coroutineScope, scaffoldState, 0, "all", StringUtils.getStringVal(R.string.allFilter), closeDrawer)
                        }
                    }, remember(surveyListViewModel, coroutineScope, scaffoldState, closeDrawer) {
                        {
                            ApplyFilterFromDrawer(surveyListViewModel, coroutineScope, scaffoldState, 1, "published", StringUtils.getStringVal(R.string.publishedFilter), closeDrawer)
                        }
                    }, remember(surveyListViewModel, coroutineScope, scaffoldState, closeDrawer) {
                        {
                            ApplyFilterFromDrawer(surveyListViewModel, coroutineScope, scaffoldState, 2, "draft", StringUtils.getStringVal(R.string.draftFilter), closeDrawer)
                        }
                    })
                    Divider(color = colorResource(R.color.created_modified_divider), thickness = 1.dp)
                    ModelDrawerContentBody(remember(drawerModel, view) {
                        { onItemClick ->
                            when (onItemClick) {
                                0 -> drawerModel.navigate(Destinations.Shared)
                                1 -> AppticsAnalytics.openSettings((view.context as Activity))
                                2 -> drawerModel.navigateZohoWebView(StringUtils.getStringVal(R.string.help), "survey/help/android.html")
                                3 -> drawerModel.navigateZohoWebView(StringUtils.getStringVal(R.string.privacy_policy), "privacy.html")
                                4 -> drawerModel.navigate(Destinations.Security)
                                5 -> {
                                    isLogoutClicked.value = true
                                }
                            }
                        }
                    }, closeDrawer)
                }
            } else {
                // This reduced drawer has the same menu mapping, with an empty admin and portal
                // name in the header.
                ModalDrawerContentHeader(iamRepository, "", "")
                ModelDrawerContentBody(remember(drawerModel, view) {
                    { onItemClick ->
                        when (onItemClick) {
                            0 -> drawerModel.navigate(Destinations.Shared)
                            1 -> AppticsAnalytics.openSettings((view.context as Activity))
                            2 -> drawerModel.navigateZohoWebView(StringUtils.getStringVal(R.string.help), "survey/help/android.html")
                            3 -> drawerModel.navigateZohoWebView(StringUtils.getStringVal(R.string.privacy_policy), "privacy.html")
                            4 -> drawerModel.navigate(Destinations.Security)
                            5 -> {
                                isLogoutClicked.value = true
                            }
                        }
                    }
                }, closeDrawer)
            }

        }, backgroundColor = colorResource(R.color.white)

    )

    { contentPadding ->
        if (isPortalEmpty) {
            // While the drawer model reports no portal, the body shows only a loader instead of
            // the list.
            PortalErrorScreen()
        } else {
            ScreenContent(
                closeDrawerImmediate, isDetailViewVis, navController, surveyListViewModel, contentPadding, isLoggingOut.value
            )

        }
    }
}

/**
 * This does the same as a row in the filter dialog: it sends the filter key first, then starts the
 * snackbar, then closes the drawer. The snackbar runs in its own coroutine, so closing does not
 * wait for it.
 */
fun ApplyFilterFromDrawer(surveyListViewModel: SurveyListBaseViewModel, scope: CoroutineScope, scaffoldState : ScaffoldState , position : Int , filterVal : String, filterListName : String, closeDrawer: () -> Unit) {
    surveyListViewModel.onEvent(SurveyListingsEvent.OnFilterQueryChange(filterVal))
    ShowFilterAppliedSnackbar(surveyListViewModel, scope, position, filterListName, scaffoldState)
    closeDrawer()
}

/**
 * The coroutine suspends until the snackbar is dismissed or its action is tapped. The action
 * resets the filter to "all", and a plain dismiss leaves the filter unchanged.
 */
fun ShowFilterAppliedSnackbar(surveyListViewModel: SurveyListBaseViewModel,coroutineScope: CoroutineScope, position : Int, filterListName : String, scaffoldState : ScaffoldState) {
    try{
        coroutineScope.launch {
            try {
                when(position) {
                    // Position 0 is the "all" filter, which has nothing to clear, so no snackbar
                    // is shown.
                    0 -> {

                    }
                    else -> {
                        // For position 1 with the name "Published", the message is the
                        // applied-filter text, then ":", then "Published", with the clear-filter
                        // text as the action.
                        val result = scaffoldState.snackbarHostState.showSnackbar(StringUtils.getStringVal(R.string.applied_filter) + ":" + filterListName, StringUtils.getStringVal(R.string.clear_filter))
                        when (result) {
                            SnackbarResult.Dismissed -> {

                            }

                            SnackbarResult.ActionPerformed -> {
                                surveyListViewModel.onEvent(SurveyListingsEvent.OnFilterQueryChange("all"))
                            }
                        }
                    }
                }
            }catch (e : Exception){
                LoggerUtil.logException(e)
            }
        }
    }catch (e : Exception){
        LoggerUtil.logException(e)
    }
}

/**
 * Fills the body with a white background and a centred LoadingScreen.
 */
@Composable
fun PortalErrorScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingScreen()
    }
}

/**
 * Shown when the list loaded with no surveys: an illustration above a centred hint to create a
 * survey.
 */
@Composable
fun EmptySurvey() {
    val verticalScroll = rememberScrollState()
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
            .scrollable(verticalScroll, Orientation.Vertical)
    ) {

        // The column is built as a composable lambda and invoked straight away inside the
        // constraints box.
        val content = @Composable {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(R.color.white)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    modifier = Modifier.padding(horizontal = 28.dp, vertical = 14.dp),
                    painter = painterResource(R.drawable.empty_survey_img),
                    contentDescription = null
                )

                Text(
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(vertical = 24.dp, horizontal = 40.dp),
                    text = stringResource(R.string.createSurveyHere),
                    color = colorResource(R.color.hai_gray),
                    style = MaterialTheme.typography.bodySmall
                )

            }
        }
        content()
    }
}

/**
 * The loader and the content sit in the same Box, so while isLoadingDetail is true the loader is
 * drawn over the content. The whole Box scrolls vertically.
 */
@Composable
fun SurveyDetailContent(
    model: SurveyListBaseViewModel = hiltViewModel(),
    navController: NavHostController,
    padding: PaddingValues
) {
    val scrollState = rememberScrollState()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopStart
    ) {
        if (model.isLoadingDetail.value) {
            LoadingScreen()
        }

        // A loaded survey whose status is not "design" gets the full detail view. A missing detail
        // or a design-status survey falls to UnPublishContent.
        if (model.surveyDetail.value != null && model.surveyDetail.value?.status != "design") {

            DetailContent(
                navController,
                model,
                model.surveyDetail.value,
                model.surveyMetaData.value,
                model.isLoadingDetail.value,
                model.isShared(),
                model.portalId,
                model.departmentId,
                padding
            )
        } else {
            model.surveyList.collectAsLazyPagingItems()

            // UnPublishContent receives the shared preview URL built from the model, and a
            // callback for the collector request.
            UnPublishContent(
                navController,
                model.surveyDetail.value,
                padding,
                model.isLoadingDetail.value,
                UrlUtils.getSurveySharedPreviewUrl(model),
                remember(model) {
                    {
                        // The collector request is sent only when a detail is loaded, using its id
                        // and campaignsURL.
                        if (model.surveyDetail.value != null)
                            model.onEvent(SurveyListingsEvent.Collector(model.isShared(), model.surveyDetail.value!!.id, model.surveyDetail.value!!.campaignsURL))
                    }
                })
        }
    }
}

/**
 * Picks one of three states: rows when any item is loaded; a loader while the paging refresh is
 * loading or model.isLoading is set; the empty view once the refresh is done and no logout is
 * running. Otherwise, as after a refresh error with no items, nothing is drawn here, and the error
 * text comes from surveyLoadingContent.
 */
@Composable
fun surveyListContent(
    model: SurveyListBaseViewModel = hiltViewModel(),
    listState: LazyListState,
    padding: PaddingValues,
    isLoggingOut: Boolean,
    onClick : (index: Int) -> Unit) {
    val lazyPagingItems = model.surveyList.collectAsLazyPagingItems()
    if (lazyPagingItems.itemCount > 0) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(colorResource(R.color.white)),
            state = listState
        )
        {
            items(lazyPagingItems.itemCount) {
                // Paging can return null placeholders for items not yet loaded; those rows draw
                // nothing. A tap passes the row index up.
                lazyPagingItems[it]?.let { result ->
                    SurveyListItem(
                        isShared = false,
                        surveyListing = result,
                        isListing = remember(onClick, it) {
                            {
                                onClick(it)
                            }
                        }
                    )
                }
            }
        }
    } else if (lazyPagingItems.loadState.refresh is LoadState.Loading || model.isLoading.value) {
        rememberLazyListState(model.selectedIndex.value.toInt())
        LoadingScreen()
    } else if (lazyPagingItems.loadState.refresh is LoadState.NotLoading && !isLoggingOut) {
        EmptySurvey()
    }
}

/**
 * Chooses the body layout: split list and detail on a landscape tablet, detail alone in portrait
 * when a survey is selected, and the list otherwise. All three share one list state and one
 * refresh flag.
 */
@Composable
fun ScreenContent(closeDrawerImmediate: () -> Unit,
                  isDetailViewVisible: Boolean,
                  navController: NavHostController,
                  model: SurveyListBaseViewModel = hiltViewModel(),
                  padding: PaddingValues,
                  isLoggingOut: Boolean) {

    val lazyPagingItems = model.surveyList.collectAsLazyPagingItems()
    val isRefreshing = remember { mutableStateOf(false) }
    val orientation = LocalConfiguration.current
    val listState = rememberLazyListState(0, 0)
    val coroutineScope = rememberCoroutineScope()
    val isTablet = StringUtils.getBooleanVal(R.bool.isTablet)
    // A tap stores the index, requests the detail when that item is loaded, and switches to detail
    // mode. Tapping row 4 sets selectedIndex to 4 and sends SurveyDetail with item 4's id and
    // unique URL.
    val onListIndexClick = remember(model, lazyPagingItems) {
        {
            index: Int ->
            model.selectedIndex.value = index
            lazyPagingItems[index]?.let {
                model.onEvent(SurveyListingsEvent.SurveyDetail(model.isShared(), it.id, it.uniqueURL.toString()))
            }
            model.isDetailViewVis.value = true
        }
    }
    val scrollState = rememberScrollState()

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
            .scrollable(scrollState, Orientation.Vertical)
    ) {
        // A design-status survey with a loaded collector, after share was clicked, goes to the
        // share screen with its name, id and the collector's unique URL. The model is cast to
        // Navigator, so it must implement that interface.
        model.surveyDetail.value?.let {
            if (it.status=="design" && model.collector.value != null && model.isSurveyShareClicked.value) {
                model.surveyDetail.value?.let {
                    (model as Navigator).navigate(Destinations.ShareSurvey.passId(true, it.name, it.id, (model.collector.value as Collector).uniqueURL.toString(), true, false))
                }
            }
        }

        // A negative selectedIndex means no survey is selected yet. The effect is keyed on Unit,
        // so it runs once each time this branch enters the composition.
        if (isTablet && lazyPagingItems.itemCount >= 1 && model.selectedIndex.value.toInt() < 0) {
            // Tablets open the first survey when nothing is selected yet
            LaunchedEffect(Unit) {
                model.selectedIndex.value = 0
                lazyPagingItems[0]?.let {
                    model.onEvent(SurveyListingsEvent.SurveyDetail(model.isShared(), it.id, it.uniqueURL.toString()))
                }
            }
        }

        // Runs again whenever the share flag changes. The range check skips -1 and any index past
        // the currently loaded items.
        LaunchedEffect(model.isSurveyShareClicked.value) {
            val selectedIndex = model.selectedIndex.value.toInt()
            if (selectedIndex in 0 until lazyPagingItems.itemCount) {
                listState.scrollToItem(selectedIndex)
            }
        }

        // Keyed on whether this is a portrait tablet, so turning the device scrolls the list back
        // to the selected row.
        LaunchedEffect(isTablet && orientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
            coroutineScope.launch {
                val selectedIndex = model.selectedIndex.value.toInt()
                if (selectedIndex >= 0) {
                    listState.scrollToItem(selectedIndex)
                }
            }
        }

        // The landscape tablet gives the list 40% of the width and the detail the rest. The drawer
        // is snapped shut once when this layout is entered.
        if (isTablet && orientation.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LaunchedEffect(Unit) {
                closeDrawerImmediate()
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A pull refresh sends Refresh and raises the flag that keeps the refresh
                    // indicator showing. surveyLoadingContent clears the flag later.
                    SwipeRefresh(
                        state = rememberSwipeRefreshState(
                            isRefreshing = isRefreshing.value),
                        onRefresh = remember(model) {
                            {
                                model.onEvent(SurveyListingsEvent.Refresh)
                                isRefreshing.value = true
                            }
                        }

                    ) {
                        surveyListContent(model, listState, padding, isLoggingOut, onListIndexClick)

                    }
                    // The refresh flag is written back from surveyLoadingContent on every
                    // composition, which is how it drops once loading ends.
                    isRefreshing.value = surveyLoadingContent(lazyPagingItems.loadState, isRefreshing.value, Modifier.align(Alignment.Center))

                }
                SurveyDetailContent(model, navController, padding)
            }
        } else if (isDetailViewVisible && model.selectedIndex.value.toInt() > -1 && orientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
            SwipeRefresh(
                state = rememberSwipeRefreshState(
                    isRefreshing = isRefreshing.value
                ),
                onRefresh = remember(lazyPagingItems, model) {
                    {
                        // Pulling here reloads only the selected survey's detail. The refresh flag
                        // is cleared at once instead of waiting for the paging state.
                        lazyPagingItems[model.selectedIndex.value.toInt()]?.let {
                            model.onEvent(
                                SurveyListingsEvent.SurveyDetail(
                                    model.isShared(),
                                    it.id,
                                    it.uniqueURL.toString()
                                )
                            )
                        }
                        isRefreshing.value = false
                    }
                }
            ) {
                SurveyDetailContent(model, navController, padding)
            }
            isRefreshing.value = surveyLoadingContent(lazyPagingItems.loadState, isRefreshing.value, Modifier.align(Alignment.Center))

        } else {
            // The plain list layout uses the same refresh and flag handling as the landscape list
            // pane.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = isRefreshing.value),
                onRefresh = remember(model) {
                    {
                        model.onEvent(SurveyListingsEvent.Refresh)
                        isRefreshing.value = true
                    }
                }
            ) {

                surveyListContent(model, listState, padding, isLoggingOut, onListIndexClick)

            }
            isRefreshing.value = surveyLoadingContent(lazyPagingItems.loadState, isRefreshing.value, Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Draws the status of the paging refresh and returns the updated refresh flag. An error shows its
 * message, or "Unknown Error", and leaves the flag as it was. Loading shows a loader only when no
 * pull refresh is running, since that indicator is already visible. NotLoading clears the flag.
 */
@Composable
fun surveyLoadingContent(loadState : CombinedLoadStates, isRefreshing: Boolean, modifier : Modifier) : Boolean {
    var refreshing = isRefreshing
    when (val refresh = loadState.refresh) {
        is LoadState.Error -> {
            Text(
                text = refresh.error.message ?: "Unknown Error",
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center
            )
        }

        is LoadState.Loading -> {
            if (!refreshing) LoadingScreen()
        }

        is LoadState.NotLoading -> refreshing = false
    }

    // The flag stays true only while the refresh is loading or has failed. For example, a pull
    // refresh stays true through Loading and becomes false when NotLoading arrives.
    refreshing =
        if (refreshing && loadState.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) false else refreshing

    return refreshing
}
