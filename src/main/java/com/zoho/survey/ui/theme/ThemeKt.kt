/*
 * Wraps content in MaterialTheme, choosing a dark or light color scheme from the system setting
 * unless the caller overrides it. Both schemes share the same shapes and typography.
 */
package com.zoho.survey.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val DarkColorPalette = darkColorScheme(
    primary = Red500,
    secondary = appDefaultBlue,
)

private val LightColorPalette = lightColorScheme(
    primary = Red500,
    secondary = appDefaultBlue,
    background = defaultBackground,
    onBackground = Color.Black,
    surface = Color.White,
    onSurface = defaultText,
)

@Composable
fun ZohoSurveyLiveAprilTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    // The dark palette overrides only primary and secondary, so its other colors stay at Material
    // defaults. The light palette also sets background, surface and text colors.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colorScheme = colors,
        shapes = Shapes,
        typography = robotoTypography,
        content = content
    )
}
