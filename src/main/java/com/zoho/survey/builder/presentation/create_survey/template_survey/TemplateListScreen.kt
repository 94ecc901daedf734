/*
 * Shows the survey templates, grouped by category, inside a scaffold that has the create-survey
 * top bar and the bottom navigation. TemplateListScreen reads the loading, error and list state
 * from the view model. While loading it shows only a loading screen; otherwise it passes the view
 * model down through TemplateListContent, which wraps TemplateListItem in a padded, scrolling
 * surface. TemplateListItem writes a bold heading for each category, with one clickable survey
 * name under it for each entry. Tapping a name navigates to the template info destination.
 */
package com.zoho.survey.builder.presentation.create_survey.template_survey

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.zoho.survey.builder.R
import com.zoho.survey.builder.presentation.create_survey.bottom_navigation.CreateSurveyBottomNavigation
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.builder.presentation.create_survey.CreateSurveyTopBar

@Composable
fun TemplateListScreen(
    navController: NavController,
    viewModel: TemplateListViewModel = hiltViewModel()
) {
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            CreateSurveyTopBar(
                title = StringUtils.getStringVal(R.string.create_survey),
                onBackPressed = remember(navController){
                    {
                        navController.popBackStack()
                    }
                },
            )
        },
        bottomBar = {
            CreateSurveyBottomNavigation(navController = navController)
        },
    ) { padding ->
        val errorMsg = viewModel.errorMsg.value
        val context = LocalContext.current
        // Shown once per distinct error message, not on every recomposition.
        LaunchedEffect(errorMsg) {
            // A null or empty message is skipped, so clearing the error shows no toast.
            if (!errorMsg.isNullOrEmpty()) {
                ToastUtils.showToast(context, errorMsg)
            }
        }

        // Reading the state's value here makes the body recompose when loading changes; while it
        // is true, the template list is not composed at all.
        if (viewModel.isLoading.value) {
            LoadingScreen()
        } else {
            // The scaffold's padding keeps the list clear of the top and bottom bars.
            Box(modifier = Modifier.padding(padding)) { TemplateListContent(navController, viewModel) }
        }
    }
}

@Composable
fun TemplateListContent(
    navController: NavController,
    viewModel: TemplateListViewModel
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .fillMaxHeight()
            .background(colorResource(id = R.color.default_bg)),
    ) {
        // The two 15.dp paddings add up, giving a 30.dp inset on every side before the surface
        // background.
        Column(
            modifier =  androidx.compose.ui.Modifier
                .padding(15.dp)
                .padding(15.dp)
                .fillMaxHeight()
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
        ){
            TemplateListItem(navController, viewModel = viewModel)
        }
    }
}

@Composable
fun TemplateListItem(
    navController: NavController,
    viewModel: TemplateListViewModel
){
    // Reading templateList.value subscribes this composable, so a new list recomposes the rows; an
    // empty list leaves the surface column blank.
    for(template in viewModel.templateList.value){

        Text(
            text = template.category,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp,top = 10.dp),
            fontWeight = FontWeight.Bold
        )

        Column(
            Modifier.padding(15.dp),

        ){
            // A category with an empty survey_list still shows its heading, with no rows under it.
            for(item in template.survey_list){
                Text(text = item.surveyName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .clickable(
                            onClick = remember(template, navController,item){
                                {
                                    // The route is built by passUrl from this survey's id and name
                                    // plus the enclosing category.
                                    navController.navigate(
                                        Destinations.TemplateInfoItem
                                            .passUrl(item.surveyId, item.surveyName, template.category)
                                    )
                                }
                            },
                        ),
                    fontWeight = FontWeight.Normal
                        )

            }
        }
    }
}
