package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.runtime.Composable

/**
 * These take no parameters and pass fixed sample counts, so each one always renders the same data.
 */
@Composable
private fun ResponseCountsPreview() {
    ResponseCounts(1284, 3542, 156, 89)
}

@Composable
private fun ResponseCountsDarkPreview() {
    ResponseCounts(1284, 3542, 156, 89)
}

@Composable
private fun ResponseCountsLargeFontPreview() {
    ResponseCounts(1284, 3542, 156, 89)
}

@Composable
private fun ResponseCountsTabletPreview() {
    ResponseCounts(1284, 3542, 156, 89)
}

@Composable
private fun PageQuestionVisitCountCardTabletPreview() {
    PageQuestionVisitCountCard(8, 45, 12450)
}
