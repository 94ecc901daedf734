/*
 * Holds six composable lambdas for the survey list top bar: two identical hamburger drawer icons,
 * a "shared with me" title, and search, filter and create icons, each drawn in white from app
 * resources. Each lambda is built once when the object is first used, and its getter returns that
 * same instance every time. Callers therefore pass an unchanging lambda to a top bar slot on every
 * composition. The casts expose each lambda as a Function2 taking a Composer and an Int, and the
 * file-level suppression silences the unchecked-cast warnings they raise.
 */
@file:Suppress("UNCHECKED_CAST")

package com.zoho.survey.surveylist.presentation.survey_listing

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.survey.surveylist.R

// Shared composable lambdas for the survey list top bar, created once and reused.
object `ComposableSingletons_ListTopBarKt` {
    /**
     * The integer passed to composableLambdaInstance is this lambda's own key. Each lambda in this
     * object gets a different key, including two that draw the same icon.
     */
    private var drawerToggleIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-723154011, false, @Composable {
        Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_hamburger), contentDescription = "Toggle drawer")
    }) as Function2<Composer, Int, Unit>

    /**
     * The text style is read from MaterialTheme when the lambda runs, so the title follows
     * whichever theme encloses the top bar.
     */
    private var sharedWithMeTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(2025445445, false, @Composable {
        Text(stringResource(R.string.shared_with_me), color = colorResource(R.color.white), style = MaterialTheme.typography.titleMedium)
    }) as Function2<Composer, Int, Unit>

    private var searchIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(1381935146, false, @Composable {
        Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_search), contentDescription = "Search Icon")
    }) as Function2<Composer, Int, Unit>

    private var filterIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-157282559, false, @Composable {
        Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_filter), contentDescription = "Filter Icon")
    }) as Function2<Composer, Int, Unit>

    private var createIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-81181050, false, @Composable {
        Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_add_white), contentDescription = "Create Icon")
    }) as Function2<Composer, Int, Unit>

    /**
     * Draws exactly what drawerToggleIcon draws but is a separate instance with its own key, so
     * editing one leaves the other unchanged.
     */
    private var secondDrawerToggleIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-1239877873, false, @Composable {
        Icon(tint = colorResource(R.color.white), painter = painterResource(R.drawable.ic_hamburger), contentDescription = "Toggle drawer")
    }) as Function2<Composer, Int, Unit>

    /**
     * Each getter returns its stored field directly, so repeated calls yield the identical lambda
     * object.
     */
    fun getDrawerToggleIcon(): Function2<Composer, Int, Unit> {
        return drawerToggleIcon
    }

    fun getSharedWithMeTitle(): Function2<Composer, Int, Unit> {
        return sharedWithMeTitle
    }

    fun getSearchIcon(): Function2<Composer, Int, Unit> {
        return searchIcon
    }

    fun getFilterIcon(): Function2<Composer, Int, Unit> {
        return filterIcon
    }

    fun getCreateIcon(): Function2<Composer, Int, Unit> {
        return createIcon
    }

    fun getSecondDrawerToggleIcon(): Function2<Composer, Int, Unit> {
        return secondDrawerToggleIcon
    }
}
