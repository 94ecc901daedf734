/*
 * Derives a faint loader placeholder color from the Material theme's onSurfaceVariant at 10%
 * alpha, and offers it as a Compose Color, as a packed ARGB Int, or through a composable property.
 */
package com.zoho.survey.common.view.charts.data.util.chart_helper

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@Composable
fun getLoaderContentColorAsInt(): Int {
    // toArgb packs the color into an Int for APIs that take Int colors.
    return getLoaderContentColor().toArgb()
}

@Composable
fun getLoaderContentColor(): Color {
    return MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.1f)
}

/** [getLoaderContentColor] as a property, for loader placeholders. */
@get:JvmName("loaderContentColor")
val loaderContentColor: Color
    @Composable get() = getLoaderContentColor()
