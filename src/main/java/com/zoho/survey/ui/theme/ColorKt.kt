/*
 * Defines fixed brand and default colors used by the app theme.
 */
package com.zoho.survey.ui.theme

import androidx.compose.ui.graphics.Color

val Red500 = Color(0xFFEE5B58)

val appDefaultBlue = Color(0xFF44C5C3)
val defaultText = Color(0xFF333333)
val defaultBackground = Color(0xFFF5F5F5)
