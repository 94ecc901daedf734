/*
 * Draws a Material 3 top app bar that shows the given title in white on the primary color, with a
 * back arrow that calls onBack when tapped. Text, Icon and IconButton come from the older Material
 * library, while the bar, its colors and the title typography come from Material 3.
 */
package com.zoho.survey.common.features.webview

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.zoho.survey.common.features.R

@Composable
@Suppress("DEPRECATION")
fun WebViewTopBar(title: String, onBack: () -> Unit) {

    // Only containerColor is overridden, so the other bar colors keep their TopAppBarDefaults
    // values.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // Screen readers announce "Back" for this icon, and the tint replaces the
                // drawable's own color so it matches the title.
                Icon(
                    painter = painterResource(R.drawable.ic_back_arrow),
                    contentDescription = "Back",
                    tint = colorResource(R.color.white)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(R.color.colorPrimary)))
}
