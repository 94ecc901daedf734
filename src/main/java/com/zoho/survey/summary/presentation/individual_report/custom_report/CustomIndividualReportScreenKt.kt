/*
 * Holds three fixed pieces of Compose UI: a back-arrow icon, a check-mark save icon and a
 * report-name label. Each is built once as a singleton lambda with composableLambdaInstance and is
 * not tracked, so callers pass the same instance into a slot on every recomposition. Their text
 * comes from stringResource, so it follows the current configuration when it is composed.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.survey.summary.R

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons_CustomIndividualReportScreenKt` {
    /**
     * The back arrow is drawn from a drawable resource, and its accessibility description reuses
     * the close string, so screen readers announce it as close.
     */
    internal val backArrowIcon : Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1121961742, false, @Composable fun() {
            Icon(
                painterResource(
                    R.drawable.ic_back_arrow
                ), contentDescription = stringResource(
                    R.string.cir_close
                )
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * The built-in Material check vector is used instead of a drawable, and it is described by the
     * save string.
     */
    internal val saveIcon : Function2<Composer, Int, Unit> = composableLambdaInstance(
        416049381, false, @Composable fun() {
            Icon(
                imageVector = Icons.Default.Check, contentDescription =
                    stringResource(R.string.save)
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * This is a receiver-less label, suited to a slot that takes a plain composable.
     */
    internal val reportNameLabel : Function2<Composer, Int, Unit> = composableLambdaInstance(
        824637644,
        false,
        @Composable fun() {
            Text(text = stringResource(R.string.cir_report_name))
        }) as Function2<Composer, Int, Unit>
}
