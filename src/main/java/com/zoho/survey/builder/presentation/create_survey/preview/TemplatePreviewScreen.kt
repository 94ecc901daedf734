/*
 * Three composables read from one TemplateInfoViewModel. TemplateInfoScreen picks between a
 * loading screen, the preview content and the hand-off of a created survey. TemplateInfoContent
 * lists question texts page by page, and CreateFromTemplateDialog edits the name and tags held in
 * the model. All state lives in the model's observable values, such as errorMsg, isLoading,
 * isSurveyCreated, showCreateDialog and the text fields. The composables only read these values
 * and call model methods. A created survey leaves this screen through an app-wide broadcast, not
 * through navController.
 */
package com.zoho.survey.builder.presentation.create_survey.preview

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.zoho.survey.builder.R
import com.zoho.survey.builder.presentation.create_survey.CreateSurveyTopBar
import com.zoho.survey.common.view.view.LoadingScreen
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.ToastUtils
import com.zoho.survey.core.util.constants.BroadCastAction
import com.zoho.survey.surveylist.SurveyListApplication
import com.zoho.survey.util.volley.ApiBuilder

/**
 * Preview of a template (or of a survey to copy): its sample questions page by page, a Preview
 * button that opens the survey in the web view, and Select, which asks for the new survey's name
 * and tags and creates it; the created survey is handed to the editor.
 */
@Composable
fun TemplateInfoScreen(navController: NavController, model: TemplateInfoViewModel = hiltViewModel()) {
    // navigationBarsPadding keeps the whole scaffold, top bar included, above the system
    // navigation bar.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            CreateSurveyTopBar(model.templateSurveyName) {
                // Back pops this preview off the navigation back stack.
                navController.popBackStack()
            }
        },
        content = {
            val context = LocalContext.current
            if (model.errorMsg.value.isNotEmpty()) {
                // The effect is keyed on the message text, so recompositions with the same
                // errorMsg do not show the toast again. A new non-empty message toasts once.
                LaunchedEffect(model.errorMsg.value) {
                    ToastUtils.showToast(context, model.errorMsg.value)
                }
            }
            if (model.isSurveyCreated.value) {
                // The effect is keyed on surveyId, so the broadcast goes out once per created
                // survey and not on every recomposition. This branch draws no content, so only the
                // top bar shows.
                LaunchedEffect(model.surveyId.value) {
                    // The intent names no component, only the BrEditSurvey action, so it reaches
                    // whichever receiver is registered for that action along with these extras.
                    val intent = Intent()
                    intent.action = BroadCastAction.BrEditSurvey.action
                    intent.putExtra("portalId", model.portalId)
                    intent.putExtra("departmentId", model.departmentId)
                    intent.putExtra("surveyId", model.surveyId.value)
                    intent.putExtra("surveyName", model.surveyName.value)
                    // edit = true and isShared = false are fixed values for every survey created
                    // here.
                    intent.putExtra("edit", true)
                    intent.putExtra("isShared", false)
                    SurveyListApplication.applicationContext.sendBroadcast(intent)
                }
            } else if (model.isLoading.value) {
                LoadingScreen()
            } else {
                TemplateInfoContent(navController, model)
            }
        })
    // The dialog sits outside the Scaffold, so it can show over whichever content branch is
    // active, including the loading screen.
    if (model.showCreateDialog.value) {
        CreateFromTemplateDialog(model)
    }
}

/**
 * Shows Preview and Select above a scrolling question list. A null templateInfo or surveyDetail
 * leaves pages empty, so only the buttons show.
 */
@Composable
fun TemplateInfoContent(navController: NavController, model: TemplateInfoViewModel) {
    // Questions per page: the template's samples, or the pages of the survey to copy.
    val pages: List<List<String>> = if (model.isTemplate) {
        model.templateInfo.value?.survey_sample?.map { page -> page.map { it.msg } } ?: emptyList()
    } else {
        // A page whose questions are null counts as an empty page: its number still prints, with
        // nothing under it.
        model.surveyDetail.value?.pages?.map { page -> page.questions?.map { it.msg } ?: emptyList() } ?: emptyList()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.default_bg))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Preview opens the in-app web view, titled with templateSurveyName, on the URL that
            // ApiBuilder builds from isTemplate, the survey id and the portal and department ids.
            OutlinedButton(onClick = {
                navController.navigate(
                    Destinations.WebView.passUrl(
                        model.templateSurveyName,
                        ApiBuilder.getSurveyTemplatePreviewUrl(model.isTemplate, model.templateSurveyId, model.portalId, model.departmentId)
                    )
                )
            }) {
                `ComposableSingletons$TemplateInfoScreenKt`.previewButtonText(this)
            }
            // Select only raises showCreateDialog. Creation starts later, from the dialog's Create
            // button.
            Button(onClick = { model.showCreateDialog.value = true }) {
                `ComposableSingletons$TemplateInfoScreenKt`.selectButtonText(this)
            }
        }
        // Modifier order matters here: the scroll is outermost, so everything scrolls, and the
        // background comes after the 15dp side padding, so the surface colour fills only the area
        // inside it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 15.dp)
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // Pages and questions are both numbered from 1. For example, the third question of the
            // second page appears under a "2" heading as "3. <text>".
            pages.forEachIndexed { pageIndex, questions ->
                Text(
                    text = "${pageIndex + 1}",
                    modifier = Modifier.padding(10.dp),
                    fontWeight = FontWeight.Bold
                )
                questions.forEachIndexed { index, msg ->
                    Text(text = "${index + 1}. $msg", modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp))
                }
            }
        }
    }
}

/**
 * Asks for the new survey's name and optional space-separated tags; Create runs the model's
 * checks and, when they pass, creates the survey.
 */
@Composable
fun CreateFromTemplateDialog(model: TemplateInfoViewModel) {
    // Dismissing only clears showCreateDialog; the name and tags typed into the model are left as
    // they are.
    AlertDialog(
        onDismissRequest = { model.showCreateDialog.value = false },
        confirmButton = {
            Button(onClick = { model.validateSurvey() }) {
                `ComposableSingletons$TemplateInfoScreenKt`.createButtonText(this)
            }
        },
        text = {
            Column {
                // Every keystroke goes through updateName, and the supporting line shows
                // nameErrorMsg only while isError is set.
                TextField(
                    value = model.surveyName.value,
                    onValueChange = { model.updateName(it) },
                    label = { Text(stringResource(R.string.survey_name_title)) },
                    isError = model.isError.value,
                    singleLine = true,
                    supportingText = {
                        if (model.isError.value) Text(model.nameErrorMsg.value, color = MaterialTheme.colorScheme.error)
                    }
                )
                // The tag label comes from the summary module's resources, and tagErrorMsg shows
                // only while isTagError is set.
                TextField(
                    value = model.surveyTag.value,
                    onValueChange = { model.updateTag(it) },
                    label = { Text(stringResource(com.zoho.survey.summary.R.string.tag_input_description)) },
                    isError = model.isTagError.value,
                    singleLine = true,
                    supportingText = {
                        if (model.isTagError.value) Text(model.tagErrorMsg.value, color = MaterialTheme.colorScheme.error)
                    }
                )
            }
        }
    )
}
