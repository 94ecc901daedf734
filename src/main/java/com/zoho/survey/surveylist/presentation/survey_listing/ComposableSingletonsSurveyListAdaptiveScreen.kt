/*
 * Holds six composable lambdas for the adaptive survey list screen: hamburger, search, filter and
 * create icons, a snackbar, and a "create first survey" label. The icons take only a Composer and
 * an Int. The snackbar lambda also takes the SnackbarData to display, and the label lambda takes a
 * RowScope. That lets each one fill a slot whose content has the same parameters. Every lambda is
 * created once when the object initialises and returned unchanged by its getter. These instances
 * and their keys are separate from the similar icons held for the list top bar, so changes there
 * do not carry over here.
 */
@file:Suppress("UNCHECKED_CAST")

package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zoho.survey.surveylist.R

// Shared composable lambdas for the adaptive survey list screen, created once and reused.
object `ComposableSingletons_SurveyListAdaptiveScreenKt` {
    /**
     * White hamburger icon with the same resource and description as the top bar's drawer icon,
     * but its own instance and key.
     */
    private var drawerToggleIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-694446921, false, @Composable {
        Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_hamburger), contentDescription = "Toggle drawer")
    }) as Function2<Composer, Int, Unit>

    private var searchIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-776983127, false, @Composable {
        Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_search), contentDescription = "Search Icon")
    }) as Function2<Composer, Int, Unit>

    private var filterIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-1333141481, false, @Composable {
        Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_filter), contentDescription = "Filter Icon")
    }) as Function2<Composer, Int, Unit>

    private var createIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-1085105234, false, @Composable {
        Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_add_white), contentDescription = "Create Icon")
    }) as Function2<Composer, Int, Unit>

    /**
     * Renders whichever SnackbarData the caller supplies on a blue container. Content and action
     * colors are both white, so message text and action label look alike.
     */
    private var snackbar: Function3<SnackbarData, Composer, Int, Unit> = composableLambdaInstance(178634539, false, @Composable { snackbarData: SnackbarData ->
        Snackbar(
            snackbarData,
            containerColor = colorResource(R.color.default_blue),
            contentColor = colorResource(R.color.white),
            actionColor = colorResource(R.color.white)
        )
    }) as Function3<SnackbarData, Composer, Int, Unit>

    /**
     * The RowScope argument is ignored. The resource string is uppercased with Kotlin's
     * locale-independent uppercase(), so "abc" always becomes "ABC" whatever the device language.
     * fillMaxWidth with TextAlign.Center centres the text across the whole row, and only vertical
     * padding, taken from a dimension resource, is applied.
     */
    private var createFirstSurveyText: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1124740227, false, @Composable { _: RowScope ->
        Text(
            text = stringResource(R.string.create_first_survey).uppercase(),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = dimensionResource(R.dimen.create_title_pad_top)),
            textAlign = TextAlign.Center,
            color = colorResource(R.color.white)
        )
    }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Each getter hands back its stored lambda without rebuilding it.
     */
    fun getSnackbar(): Function3<SnackbarData, Composer, Int, Unit> {
        return snackbar
    }

    fun getDrawerToggleIcon(): Function2<Composer, Int, Unit> {
        return drawerToggleIcon
    }

    fun getCreateIcon(): Function2<Composer, Int, Unit> {
        return createIcon
    }

    fun getFilterIcon(): Function2<Composer, Int, Unit> {
        return filterIcon
    }

    fun getSearchIcon(): Function2<Composer, Int, Unit> {
        return searchIcon
    }

    fun getCreateFirstSurveyText(): Function3<RowScope, Composer, Int, Unit> {
        return createFirstSurveyText
    }
}
