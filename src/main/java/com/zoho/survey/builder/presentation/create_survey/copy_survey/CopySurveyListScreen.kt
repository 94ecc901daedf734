/*
 * Shows a paged list of surveys inside a scaffold that has a top bar, whose back action pops the
 * navigation stack, and a bottom navigation bar. CopySurveyListScreen first checks the view
 * model's error and loading state: a non-empty error message raises a toast, and while loading a
 * loading screen replaces the content. Otherwise TemplateListContent and CopySurveyListItem
 * collect the view model's paging flow and choose between the list, a loader and an empty view.
 * Tapping a row navigates to the template info destination with that survey's id and name.
 */
package com.zoho.survey.builder.presentation.create_survey.copy_survey

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.zoho.survey.builder.R
import com.zoho.survey.builder.presentation.create_survey.bottom_navigation.CreateSurveyBottomNavigation
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R as SurveyListR
import com.zoho.survey.builder.presentation.create_survey.CreateSurveyTopBar

@Composable
fun CopySurveyListScreen(navController:NavController,copySurveyListViewModel: CopySurveyListViewModel = hiltViewModel()){
    Scaffold(
        modifier= Modifier.navigationBarsPadding(),
        topBar = {
            CreateSurveyTopBar(StringUtils.getStringVal(R.string.create_survey)) {
                // The top bar's back action simply pops this screen off the navigation stack.
                navController.popBackStack()
            }
        },
        bottomBar = {
            CreateSurveyBottomNavigation(navController = navController)
        },
        content = {
            if(copySurveyListViewModel.errorMsg.value?.isNotEmpty() == true){
                // The context is read here during composition because the LaunchedEffect block
                // below is not composable and cannot read LocalContext itself.
                val context = LocalContext.current
                // The effect is keyed on the message, so the toast fires once per distinct message
                // rather than on every recomposition.
                LaunchedEffect(copySurveyListViewModel.errorMsg.value){
                    ToastUtils.showToast(context,copySurveyListViewModel.errorMsg.value.toString())
                }
            }
            if(copySurveyListViewModel.isLoading.value){
                // While isLoading is true, the whole content area is replaced, so the paging list
                // is not collected at all.
                LoadingScreen()
            }else{
                // Applying the scaffold's inner padding keeps the list from being drawn under the
                // top and bottom bars.
                Box(modifier = Modifier.padding(it)) { TemplateListContent(navController, copySurveyListViewModel) }
            }
        }
    )
}
@Composable
fun TemplateListContent(navController: NavController, viewModel: CopySurveyListViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxHeight()
            .background(colorResource(id = R.color.default_bg)),
    ) {
        CopySurveyListItem(navController,viewModel)
    }
}
@Composable
fun CopySurveyListItem(
    navController: NavController,
    viewModel: CopySurveyListViewModel){
    // The view model's paging flow becomes lazily loaded items. The itemCount and loadState used
    // below both come from this object and update as pages arrive.
    val surveyList = viewModel.surveyList.collectAsLazyPagingItems()
    val scrollState = rememberLazyListState()
    // Branch order matters. Any loaded item wins over the refresh state, so the list stays visible
    // during later loads. The refresh state is only consulted when there are zero items: 0 items
    // and Loading shows the loader, while 0 items and NotLoading shows the empty view.
    when{
        surveyList.itemCount>0->{
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp)
                    .background(colorResource(id = SurveyListR.color.white)),
                state = scrollState

            ){
                // Reading surveyList[index] also lets paging know which position is being shown,
                // which can trigger loading the next page. A null placeholder at that index
                // renders nothing.
                items(surveyList.itemCount){ index->
                    surveyList[index]?.let {
                        Text(
                            text = it.name.toString(),
                            modifier=Modifier
                                .padding(10.dp)
                                .clickable {
                                    // The name is passed through toString(), so a null name is
                                    // sent as the text "null".
                                    navController.navigate(
                                        Destinations.TemplateInfoItemWithoutCategory
                                            .passUrl(it.id, it.name.toString(), false)
                                    )
                                }
                        )
                    }
                }
            }
        }
        surveyList.loadState.refresh is LoadState.Loading->{
            rememberLazyListState(initialFirstVisibleItemIndex = viewModel.selectedIndex.value)
            LoadingScreen()
        }
        surveyList.loadState.refresh is LoadState.NotLoading->{
            EmptySurvey()
        }
        // The error's message can be null or empty, and in that case no toast is shown. The empty
        // view is displayed either way.
        surveyList.loadState.refresh is LoadState.Error->{
            val context = LocalContext.current
            val message = (surveyList.loadState.refresh as LoadState.Error).error.message
            LaunchedEffect(message){
                if(!message.isNullOrEmpty()) ToastUtils.showToast(context, message)
            }
            EmptySurvey()
        }

    }
}
@Composable
fun EmptySurvey(){
    val scrollState = rememberScrollState()
    // BoxWithConstraints exposes maxHeight, which lets the RawJson view be sized to the full
    // height available.
    BoxWithConstraints(
        modifier= Modifier
            .fillMaxSize()
            .background(color = colorResource(id = SurveyListR.color.white))
            .scrollable(state = scrollState, orientation = Orientation.Vertical)
    ) {
        RawJson(
            jsonString = StringUtils.getStringVal(R.string.survey_empty),
            modifier= Modifier
                .fillMaxWidth()
                .height(this.maxHeight)
        )
    }

}
