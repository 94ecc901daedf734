/*
 * Each tab object pairs a display title with the destination it opens. A title is looked up
 * through StringUtils.getStringVal once, when its object is first used, and is not looked up again
 * on later reads.
 */
package com.zoho.survey.builder.presentation.create_survey.bottom_navigation

import com.zoho.survey.builder.R
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.resources.utils.StringUtils

/**
 * The three create-survey tabs, in the order of StringConstants.CREATE_SURVEY_TYPES.
 */
sealed class CreateSurveyBottomNavItems(var title: String, var destination: Destinations) {
    object EmptySurvey : CreateSurveyBottomNavItems(StringUtils.getStringVal(R.string.type_blank_survey), Destinations.CreateEmptySurvey)
    object TemplateSurvey : CreateSurveyBottomNavItems(StringUtils.getStringVal(R.string.type_template_gallery), Destinations.TemplateListSurvey)
    object CopyExistingSurvey : CreateSurveyBottomNavItems(StringUtils.getStringVal(R.string.type_copy_from_existing), Destinations.CopySurveyListScreen)
}
