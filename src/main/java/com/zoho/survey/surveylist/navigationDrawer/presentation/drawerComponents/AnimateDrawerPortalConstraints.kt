/*
 * Animates a two-slot constraint transition toward each constraint set received, until the channel
 * closes. The direction flag picks the slot on screen: with 1 the start slot is current, so the
 * new set goes into the end slot, progress animates to 1f and direction flips to 0; the next set
 * then fills the start slot and animates back to 0f.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

internal suspend fun animateDrawerPortalConstraints(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animateChangesSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>,
) {
    for (received in channel) {
        // Skip to the latest pending constraint set, if any
        val newConstraintSet = channel.tryReceive().getOrNull() ?: received

        val constraintSet = if (direction.intValue == 1)
            startConstraint.value
        else
            endConstraint.value

        // A set equal to the one on screen is dropped, so no animation runs and the listener is
        // not called.
        if (newConstraintSet == constraintSet)
            continue

        if (direction.intValue == 1)
            endConstraint.value = newConstraintSet
        else
            startConstraint.value = newConstraintSet

        progress.animateTo(
            targetValue = direction.intValue.toFloat(),
            animationSpec = animateChangesSpec
        )
        direction.intValue = if (direction.intValue == 1) 0 else 1
        finishedAnimationListener?.invoke()
    }
}
