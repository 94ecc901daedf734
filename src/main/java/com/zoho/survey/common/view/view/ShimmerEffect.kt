/*
 * An infinite transition drives one alpha value that scales the colour's own alpha; the box's size
 * and shape come entirely from the caller's modifier.
 */
package com.zoho.survey.common.view.view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Loading placeholder: a box of [baseColor] whose opacity pulses. */
@Composable
fun ShimmerEffect(modifier: Modifier = Modifier, baseColor: Color) {
    // Alpha runs linearly from 0.4 to 1 over 800 ms and then back, so one full pulse takes 1.6 s.
    val alpha by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Reverse),
        label = "shimmerAlpha"
    )
    // The alpha multiplies the colour's alpha rather than replacing it, so a base colour at 0.5
    // alpha pulses between 0.2 and 0.5.
    Box(modifier.background(baseColor.copy(alpha = baseColor.alpha * alpha)))
}
