/*
 * Shows the list of saved filters for a survey report and lets the user apply one, create a new
 * one, or edit a user-created one. FilterDefaultRoute collects FilterViewModel's uiState and
 * passes it, with navigation callbacks, to the stateless FilterDefaultScreen, which draws a top
 * bar and FilterContent; FilterContent shows a loading view or one FilterItemRow per item.
 * Applying a filter writes its id and name into the previous back-stack entry's savedStateHandle
 * and pops. Results left by the create/edit screen ("isDelete", "isUpdated") are read from this
 * entry's savedStateHandle and removed, so each acts once.
 */
package com.zoho.survey.summary.presentation.filter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.filterList.FilterListItem

@Composable
fun FilterDefaultRoute(navController: NavHostController, model: FilterViewModel=hiltViewModel()){
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so it runs each time this destination enters composition, including on return
    // from the create/edit screen, which is when its result flags are waiting.
    LaunchedEffect(key1 = Unit) {
        // uiState.selectedFilterId is read here before onClearFilter runs, so the deletion check
        // compares against the filter that was applied when this screen came back.
        checkIfFilterDeleted(navController = navController, model.lastEditedFilterId,uiState.selectedFilterId,
            onClearFilter = model::clearSelectedFilter, onRefresh = model::refresh)
        // remove returns the stored value and clears it, so a true flag triggers exactly one
        // refresh; a missing key or false does nothing.
        if (navController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("isUpdated") == true) model.refresh()
    }
    // onCreateFilter clears lastEditedFilterId so that a later deletion report cannot match the
    // applied filter, since checkIfFilterDeleted ignores an empty id.
    FilterDefaultScreen(uiState = uiState,onNavigateBack = {
        navController.popBackStack()
    }, onCreateFilter = {
        model.lastEditedFilterId=""
        navController.navigate(
            Destinations.NewCreateFilter.passId(
                uiState.isShared,
                uiState.surveyId,
                uiState.reportType,
                "filterViewModel.filterID"
            )
        )
    }, onApplyFilter = { id,name->
        AppticsUtil.trackEvent("v2_apply_filter", "v2_filter")
        // Hand the chosen filter back to the previous screen
        val backstack = navController.previousBackStackEntry
        if (backstack!=null){
            // These keys are read by the previous screen; with no previous entry nothing is handed
            // back, but the screen still pops.
            backstack.savedStateHandle.apply {
                set("isShared", uiState.isShared)
                set("surveyId", uiState.surveyId)
                set("filterId", id)
                set("filterName",name)
            }
        }
        navController.popBackStack()
    },
        onEditFilter = {id->
            model.lastEditedFilterId=id
            navController.navigate(
                Destinations.NewCreateFilter.passId(
                    uiState.isShared,
                    uiState.surveyId,
                    uiState.reportType,
                    id
                )
            )
        })
}
/**
 * Stateless: it only renders uiState and forwards every user action through the callbacks.
 */
@Composable
fun FilterDefaultScreen(
    uiState: FilterUiState,
    onNavigateBack:()->Unit,
    onCreateFilter: () -> Unit,
    onApplyFilter:(id:String,title:String)->Unit,
    onEditFilter:(id:String)->Unit,


) {
    Scaffold(modifier = Modifier.navigationBarsPadding(),topBar = {
        FilterTopBar(
            stringResource(id = R.string.filters), onCloseClicked = onNavigateBack, onFilterCreate = onCreateFilter
        )
    }){contentPadding->
        FilterContent(
            uiState,
            contentPadding,
            onApplyFilter,
            onEditFilter
        )
    }
    
}

@Composable
private fun FilterContent(uiState: FilterUiState, contentPadding: PaddingValues,
                          onApplyFilter: (id:String,title:String) -> Unit,
                          onEditFilter:(id:String)->Unit) {

        // contentPadding from the Scaffold keeps the list below the top bar.
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .background(colorResource(id= com.zoho.survey.surveylist.R.color.white))
        ){
            if (uiState.isLoading){
                LoadingScreen()
            }else{
                // A plain scrolling Column composes every filter at once rather than lazily.
                Column(modifier = Modifier.verticalScroll(rememberScrollState())){
                    uiState.filterItems.forEach {
                        // Only a row whose id equals selectedFilterId shows the check mark.
                        val selectedId=uiState.selectedFilterId
                        // Tapping the row applies the filter; tapping the edit icon opens it for
                        // editing instead.
                        FilterItemRow(it,selectedId==it.id,{
                            onApplyFilter(it.id,it.name)
                        },{onEditFilter(it.id)})
                        Divider(
                            thickness = 1.dp,
                            color = colorResource(id = com.zoho.survey.surveylist.R.color.created_modified_divider)
                        )
                    }
                }
            }


        }
}

@Composable
private fun FilterItemRow(item:FilterListItem,isSelected:Boolean,onClick:()->Unit,onEdit:()->Unit){
    TextButton(onClick = onClick, modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp, vertical = 10.dp), ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically){
            // The check mark is only visible for the selected filter
            val alphaValue =if (isSelected){1.0f}else{0.0f}
            // Alpha 0 hides the icon but keeps its width, so names stay aligned; the 10dp gap is
            // added only when selected, e.g. selected gives alpha 1 with 10dp, unselected gives
            // alpha 0 with 0dp.
            Image(painterResource(id = com.zoho.survey.surveylist.R.drawable.selected_portal), modifier = Modifier
                .alpha(alphaValue)
                .padding(end = if (isSelected) 10.dp else 0.dp),
                colorFilter = ColorFilter.tint(colorResource(id = com.zoho.survey.surveylist.R.color.colorPrimary)),
                contentDescription = null)
            Text(text = item.name, color = colorResource(
                id = com.zoho.survey.surveylist.R.color.drawer_item_unselected
            ),style = MaterialTheme.typography.titleMedium)
            // The weighted spacer pushes the edit icon to the right end of the row.
            Spacer(modifier = Modifier.weight(1.0f))
            // Only user-created filters offer editing.
            if (item.userCreated){
                // clickable comes before padding, so the padded area also responds to the edit
                // tap.
                Image(painterResource(id = com.zoho.survey.surveylist.R.drawable.ic_edit), contentDescription = null, modifier =  Modifier
                    .clickable(onClick = onEdit)
                    .padding(end = 10.dp),
                )
            }


        }

    }

}

// Reacts to a filter deletion reported back from the create/edit filter screen
fun checkIfFilterDeleted(
    navController: NavHostController,
    lastEditedFilterId:String,
    selectedFilterId:String,
    onClearFilter:()->Unit,
    onRefresh:()->Unit
)
{
    // The !! throws if there is no current back-stack entry.
    if(navController.currentBackStackEntry!!.savedStateHandle.contains("isDelete")){

        // remove clears the flag so the deletion is handled once; a stored false is removed with
        // no further action.
        if (navController.currentBackStackEntry!!.savedStateHandle.remove<Any>("isDelete")==true){
            // The selection is cleared before the refresh so the reloaded list no longer marks the
            // deleted filter.
            onClearFilter()
            onRefresh()
            // The previous screen is told only when the deleted filter was the applied one, e.g.
            // lastEditedFilterId "a" and selectedFilterId "a" sets "filterDeleted", while "a" and
            // "b" does not.
            if (lastEditedFilterId.isNotEmpty() && lastEditedFilterId==selectedFilterId){
                navController.previousBackStackEntry?.savedStateHandle?.set("filterDeleted",true)
            }

        }
    }
}
