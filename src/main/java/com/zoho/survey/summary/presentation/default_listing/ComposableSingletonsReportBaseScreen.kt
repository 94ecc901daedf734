/*
 * Keeps two fixed slot contents for a report screen: an empty lambda and a bottom spacer.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$ReportBaseScreenKt` {
    // Empty composable slot content
    internal val emptyContent: @Composable () -> Unit = {
    }

    /**
     * The LazyItemScope receiver makes this item content for a lazy list, adding 80 dp of blank
     * scroll room where it is placed.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(80.dp))
    }
}
