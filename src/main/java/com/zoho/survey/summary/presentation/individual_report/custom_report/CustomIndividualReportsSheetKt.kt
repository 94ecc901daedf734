/*
 * Collects the fixed texts and icons for the custom individual reports sheet: create, edit and
 * delete labels, a more-options icon, a close icon, a report-name label, and several confirm and
 * cancel button texts. Each value is built once with composableLambdaInstance, is not tracked, and
 * is reused wherever it is passed. Entries typed Function3 take a RowScope receiver, so they fit
 * row-scoped content such as button bodies; Function2 entries take no receiver. All text comes
 * from stringResource.
 */
package com.zoho.survey.summary.presentation.individual_report.custom_report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.survey.summary.R

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$CustomIndividualReportsSheetKt` {
    /**
     * The RowScope receiver lets this label sit directly inside a row-scoped slot. The Int after
     * Composer carries Compose's change flags for the call.
     */
    internal val createText : Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1400963283,
        false,
        @Composable fun RowScope.() {
            Text(text = stringResource(R.string.create))
        }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The icon is drawn from a drawable and tinted with the theme's onSurfaceVariant color, so it
     * follows the active color scheme rather than the drawable's own colors.
     */
    internal val moreOptionsIcon : Function2<Composer, Int, Unit> = composableLambdaInstance(
        1929524193, false, @Composable fun() {
            Icon(
                painterResource(
                    R.drawable.ic_more_options
                ), contentDescription = stringResource(
                    R.string.cir_more_options
                ), tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * This is the receiver-less variant, unlike the RowScope create labels.
     */
    internal val editText : Function2<Composer, Int, Unit> =
        composableLambdaInstance(393298904, false, @Composable fun() {
            Text(text = stringResource(R.string.edit))
        }) as Function2<Composer, Int, Unit>

    internal val deleteText : Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1776165375, false, @Composable fun() {
            Text(text = stringResource(R.string.delete))
        }) as Function2<Composer, Int, Unit>

    /**
     * It uses the built-in Material close vector rather than a drawable, with the same close
     * description string as the screen's back arrow.
     */
    internal val closeIcon : Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1182144460,
        false,
        @Composable fun() {
            Icon(
                imageVector = Icons.Default.Close, contentDescription =
                    stringResource(R.string.cir_close)
            )
        }) as Function2<Composer, Int, Unit>

    /**
     * It shows the same string as the screen's report-name label but is a separate instance with
     * its own key.
     */
    internal val reportNameLabel : Function2<Composer, Int, Unit> = composableLambdaInstance(
        -703045860,
        false,
        @Composable fun() {
            Text(text = stringResource(R.string.cir_report_name))
        }) as Function2<Composer, Int, Unit>

    /**
     * It shows the same create string as createText but is a distinct instance, so each slot keeps
     * its own identity.
     */
    internal val dialogCreateText : Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -302826741,
        false,
        @Composable fun RowScope.() {
            Text(text = stringResource(R.string.create))
        }) as Function3<RowScope, Composer, Int, Unit>

    internal val dialogCancelText : Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        122107721,
        false,
        @Composable fun RowScope.() {
            Text(text = stringResource(R.string.cancel))
        }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * This delete text takes a RowScope receiver, unlike deleteText, which takes none.
     */
    internal val deleteButtonText : Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -368989622,
        false,
        @Composable fun RowScope.() {
            Text(text = stringResource(R.string.delete))
        }) as Function3<RowScope, Composer, Int, Unit>

    internal val deleteCancelText : Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -85004084,
        false,
        @Composable fun RowScope.() {
            Text(text = stringResource(R.string.cancel))
        }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * It is receiver-less, so it fits a slot that takes a plain composable.
     */
    internal val deleteTitle : Function2<Composer, Int, Unit> =
        composableLambdaInstance(1434987921, false, @Composable fun() {
            Text(text = stringResource(R.string.cir_delete_title))
        }) as Function2<Composer, Int, Unit>
}
