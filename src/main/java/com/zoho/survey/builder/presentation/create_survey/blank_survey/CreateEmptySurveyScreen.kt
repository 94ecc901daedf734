/*
 * Builds the screen for creating a blank survey: a scaffold with a top bar and bottom navigation
 * around a form where the user types a name and picks a category. All lasting state lives in
 * BlankSurveyViewModel; the form writes to it through updateName, updateCategory and
 * validateSurvey, and the screen redraws from its state values. A non-empty errorMsg shows a
 * toast, isLoading swaps the form for a loading view, and isSurveyCreated sends a broadcast
 * carrying the portal, department, survey id and name under the edit-survey action. The form
 * appears only when the survey is neither created nor loading.
 */
package com.zoho.survey.builder.presentation.create_survey.blank_survey

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Scaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.zoho.survey.builder.R
import com.zoho.survey.builder.presentation.create_survey.bottom_navigation.CreateSurveyBottomNavigation
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.core.util.constants.BroadCastAction
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.SurveyListApplication
import java.util.Locale
import com.zoho.survey.builder.presentation.create_survey.CreateSurveyTopBar

/**
 * The default view model comes from Hilt, scoped to the current navigation back stack entry, so
 * every composable below shares the same instance passed down explicitly.
 */
@Composable
fun CreateEmptySurveyScreen(
    navController: NavController,
    model: BlankSurveyViewModel = hiltViewModel()
) {
    // navigationBarsPadding keeps the bottom navigation above the system navigation bar.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            CreateSurveyTopBar(
                title = StringUtils.getStringVal(R.string.create_survey),
                onBackPressed = {
                    navController.popBackStack()
                }
            )
        },
        bottomBar = {
            CreateSurveyBottomNavigation(navController)
        },
        content = { padding ->

            if (model.errorMsg.value.isNullOrEmpty().not()) {
                // The context is read during composition because composition locals cannot be read
                // inside the effect's coroutine.
                val context = LocalContext.current
                // Keyed on the message text, so the toast shows once per distinct message rather
                // than on every recomposition. If the same text is set again while still set, no
                // new toast appears. The toast shows alongside whichever branch below is rendered.
                LaunchedEffect(model.errorMsg.value) {
                ToastUtils.showToast(
                    context = context,
                    message = model.errorMsg.value
                )
                }
            }

            if (model.isSurveyCreated.value) {
                // Hand the newly created survey over to the editor
                LaunchedEffect(model.surveyId.value) {
                // The intent names no component, so it reaches any receiver registered for this
                // action through the application context.
                val intent = Intent()
                // The broadcast is sent once per created survey, not on every recomposition while
                // isSurveyCreated is true.
                intent.action = BroadCastAction.BrEditSurvey.action
                // portalId and departmentId are read as plain properties rather than state, so
                // changes to them do not trigger recomposition.
                intent.putExtra("portalId", model.portalId)
                intent.putExtra("departmentId", model.departmentId)
                intent.putExtra("surveyId", model.surveyId.value)
                intent.putExtra("surveyName", model.surveyName.value)
                // The "edit" flag is always true and "isShared" is always false for a survey made
                // here.
                intent.putExtra("edit", true)
                intent.putExtra("isShared", false)
                SurveyListApplication.applicationContext.sendBroadcast(intent)
                }
            } else if (model.isLoading.value) {
                // While loading, the form leaves composition entirely, so its remembered local
                // state is discarded.
                LoadingScreen()
            } else {
                // The Box applies the scaffold's inner padding so the form is not drawn under the
                // top or bottom bar.
                Box(modifier = Modifier.padding(padding)) { BlankSurveyContent(navController, model) }
            }
        })
}

@Composable
fun BlankSurveyContent(
    navController: NavController,
    viewModel: BlankSurveyViewModel
) {
    // Vertical scrolling keeps the button reachable on short screens or when the keyboard covers
    // part of the form.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .fillMaxHeight()
            .background(colorResource(R.color.default_bg))
    ) {
        Column(
            modifier = Modifier
                .padding(15.dp)
                .fillMaxHeight()
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NewSurveyTitleView(viewModel)
            SurveyTypeView(viewModel)

            // The click only asks the view model to validate. Whether a name error appears or
            // creation starts is reported back through isError, isLoading and isSurveyCreated.
            Button(modifier = Modifier
                .padding(15.dp)
                .background(MaterialTheme.colorScheme.primary)
                .align(alignment = Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                ),
                onClick = {
                    viewModel.validateSurvey()
                },
            ) {
                createButtonContent()
            }
        }
    }
}


/**
 * The chosen label and the menu's open flag are local remembered state. The view model receives
 * only the index and is never read back, so the label returns to the placeholder whenever this
 * view is recomposed from scratch.
 */
@Composable
fun SurveyTypeView(viewModel: BlankSurveyViewModel) {
    val isExpanded = remember {
        mutableStateOf(false)
    }
    val selectedItem = remember {
        // The placeholder text shows until the user picks an entry.
        mutableStateOf(StringUtils.getStringVal(R.string.select_a_category))
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 10.dp),
    ) {
        Text(
            text = selectedItem.value, modifier = Modifier
                .clickable {
                    // Tapping anywhere on the label opens the menu.
                    isExpanded.value = true
                }
                .padding(horizontal = 5.dp)
                .background(MaterialTheme.colorScheme.surface)
                .padding(vertical = 5.dp), color = MaterialTheme.colorScheme.onSurface,
            style = TextStyle(
                fontSize = 15.sp,
            )
        )
    }
    // Dismissing by tapping outside closes the menu without changing the selection.
    DropdownMenu(expanded = isExpanded.value, onDismissRequest = {
        isExpanded.value = false
    }) {
        // The position in this string array is what reaches the view model. Picking the third
        // entry calls updateCategory(2), so reordering the array resource changes which category
        // each label means.
        val menuItems = stringArrayResource(id = R.array.blank_survey_category)
        menuItems.forEachIndexed { index, item ->
            DropdownMenuItem(onClick = {
                viewModel.updateCategory(index)
                selectedItem.value = item
                isExpanded.value = false
            }) {
                Text(item)
            }
        }

    }
}


/**
 * Wires the stateless field below to the view model's surveyName and updateName.
 */
@Composable
fun NewSurveyTitleView(viewModel: BlankSurveyViewModel) {
    NewSurveyTitleView(viewModel, viewModel.surveyName.value) {
        viewModel.updateName(it)
    }
}


/**
 * A controlled field: it shows only the name passed in, so typed text appears only after
 * onValueChange stores it and recomposition passes the new value back.
 */
@Composable
fun NewSurveyTitleView(viewModel: BlankSurveyViewModel, name: String, onValueChange: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 70.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading is uppercased with the device's default locale.
        Text(stringResource(R.string.survey_name_title).uppercase(Locale.getDefault()), modifier = Modifier
            .padding(start = 15.dp, top = 15.dp)
            .fillMaxWidth(), color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            style = TextStyle(
                fontSize = 15.sp,
            )
        )

        // The transparent containers let the surface background show through, and the focused
        // underline uses a colour from the summary module's resources.
        val textFieldColors = TextFieldDefaults.colors(

            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
            focusedIndicatorColor = Color(StringUtils.getColorVal(com.zoho.survey.summary.R.color.default_blue))
        )

        // isError drives both the error styling and the supporting text, and singleLine keeps the
        // name on one line.
        TextField(
            value = name, onValueChange = onValueChange,
            colors = textFieldColors,
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth()
                .padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
            isError = viewModel.isError.value,
            singleLine = true,
            supportingText = {
                if (viewModel.isError.value) {
                    // The message text comes from nameErrorMsg and is shown only while isError is
                    // true.
                    Text(
                        text = viewModel.nameErrorMsg.value,
                        color = MaterialTheme.colorScheme.error,
                        style = TextStyle(
                            fontSize = 12.sp
                        )
                    )
                }
            }
        )
    }
}
