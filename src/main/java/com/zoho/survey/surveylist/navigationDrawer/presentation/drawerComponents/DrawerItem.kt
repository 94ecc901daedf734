/*
 * Renders one navigation drawer entry as a full-width text button whose row shows the item's icon,
 * then its title, and runs the supplied action on click. Icon and title are resource ids read from
 * NavDrawerItem.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.survey.surveylist.R

@Composable
fun DrawerItem(navigationItems: NavDrawerItem, action: () -> Unit, modifier: Modifier = Modifier) {
    // The theme's onSurface color at 90% opacity lets the icon follow the color scheme while
    // staying slightly softer.
    val iconTint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.9f)
    // The caller's modifier comes first, so its settings apply outside the 4 dp vertical and 8 dp
    // horizontal padding.
    TextButton(
        onClick = action,
        modifier = modifier.padding(vertical = 4.dp).padding(horizontal = 8.dp).fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(navigationItems.icon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(iconTint)
            )
            Spacer(Modifier.width(16.dp))
            // The text color comes from a fixed app color resource rather than the theme, and the
            // bold weight overrides bodyMedium's weight.
            Text(
                text = stringResource(navigationItems.title),
                color = colorResource(R.color.default_text),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
