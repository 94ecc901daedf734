/*
 * Models the two commands a navigator emits: go back, or go to a route with options.
 */
package com.zoho.survey.core.navigation

import androidx.navigation.NavOptionsBuilder

sealed interface NavigatorEvent {
    object NavigateUp : NavigatorEvent
    data class Directions(
        val route: String,
        val builder: NavOptionsBuilder.() -> Unit
    ) : NavigatorEvent
}
