/*
 * Slides the published banner into place, holds it briefly, then hides it and clears the view
 * model's just-published flag so it is not shown again.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun showPublishedBanner(offsetY: Animatable<Float, AnimationVector1D>,shareSurveyViewModel: ShareSurveyViewModel,isPublishVisible: MutableState<Boolean>) {
    offsetY.animateTo(0f, animationSpec = tween(750, easing = FastOutSlowInEasing))
    // Because animateTo suspends until the 750 ms slide finishes, the banner stays fully visible
    // for another 1.5 seconds.
    delay(1500)
    isPublishVisible.value = false
    shareSurveyViewModel.isJustPublished.value = false
}
