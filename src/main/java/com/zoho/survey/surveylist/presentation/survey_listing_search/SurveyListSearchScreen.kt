/*
 * Shows a survey search screen. The top bar sends typed text to the search view model, and the
 * body lists the paged results from that model's survey flow. Tapping a result sends a detail
 * request to the view model scoped to the list destination's back-stack entry, then pops the
 * search screen so the list screen is shown again. On first composition it logs an analytics event
 * with the current query and requests focus for the search field. SearchContent draws the rows,
 * plus an error text or a loading screen depending on the refresh load state.
 */
package com.zoho.survey.surveylist.presentation.survey_listing_search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.domain.model.SurveyListing
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListItem
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListUiAction
import com.zoho.survey.surveylist.presentation.survey_listing.SurveyListViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
fun SurveyListSearchScreen(
    navController: NavHostController,
    model: SurveyListSearchViewModel = hiltViewModel()) {

    val state = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // Read through State delegation, so the screen recomposes whenever the query changes.
    val searchKeyState by model.searchQuery
    val searchList = model.surveyList.collectAsLazyPagingItems()
    val focusRequester = remember { FocusRequester() }
    // Search is opened from the list; a tapped hit opens its detail there, as a tap in the list does.
    val listEntry = remember(navController) { navController.getBackStackEntry(Destinations.List.route) }
    // Passing the list's back-stack entry gives the same view model instance that the list screen
    // uses.
    val listModel: SurveyListViewModel = hiltViewModel(listEntry)

    // Remembered with these keys so the lambda keeps its identity across recompositions. launch is
    // needed because closing the drawer is a suspend call.
    val closeDrawer: () -> Unit = remember(coroutineScope, state) {
        { coroutineScope.launch { state.drawerState.close() } }
    }

    // LaunchedEffect(Unit) runs once each time the screen enters composition, so the event records
    // the query held at that moment, not later edits.
    LaunchedEffect(Unit) {
        val jsonObject = JSONObject()
        jsonObject.put("searchkey",searchKeyState)
        AppticsUtil.trackEvent("v2_search_survey_list",
            "v2_survey_listing",
            jsonObject
        )
    }

    LaunchedEffect(Unit) {
        // requestFocus throws if the requester is not yet attached to a focusable node.
        // runCatching stops that from crashing the screen.
        runCatching {
            focusRequester.requestFocus()
        }
    }

    // Enabled only while the drawer is open. Otherwise back falls through to navigation, which
    // pops the search screen.
    BackHandler(state.drawerState.isOpen) {
        closeDrawer()
    }

    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            SearchWidget(
                focusRequester ,
                onSearchTextChanged = { model.updateSearchQuery(it) },
                onSearchTextChange = { model.getSurveyList(it) },
                onCloseClicked = { navController.popBackStack() })
        },
        content = {
            SearchContent(searchList, it) { survey ->
                listModel.onAction(SurveyListUiAction.SurveyDetailRequested(false, survey.id, survey.uniqueURL.orEmpty(), survey.surveyLockStatus, -1))
                // Popping after the action returns to the list screen, which then handles the
                // detail request it just received.
                navController.popBackStack()
            }
        }
    )

}

@Composable
fun SearchContent(searchList: LazyPagingItems<SurveyListing>?, padding: PaddingValues, onClicked: (SurveyListing) -> Unit) {
    // A null list draws nothing, not even the loading or error state.
    if (searchList == null)
        return

    Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart) {
        LazyColumn(modifier= Modifier
            .fillMaxSize()
            .padding(padding)) {
            // Rows are read through the paging items, so drawing a row near the end loads the next
            // page. Tapping a row opens that survey's detail.
            items(searchList.itemCount) { index ->
                searchList[index]?.let { survey -> SurveyListItem(data = survey, onClicked = { onClicked(survey) }) }
            }
        }

        // Error message when the refresh fails
        if((searchList.loadState.refresh as? LoadState.Error)!=null){
            // Only the refresh state is checked, so a failed load of a later page shows no message
            // here.
            Text(
                text = stringResource(id = R.string.e_json_error),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .align(Alignment.Center),
                color= MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
            )
        }
        // Drawn last in the Box, so it stacks over the rows. Refresh holds a single state, so this
        // and the error text never show together.
        if(((searchList.loadState.refresh) as? LoadState.Loading)!=null){
            LoadingScreen()
        }
    }
}
