package com.zoho.survey.ui.theme

import androidx.compose.material3.Typography

/**
 * The app's type scale: Material 3's, in the system sans-serif (Roboto on Android).
 */
val robotoTypography = Typography()
