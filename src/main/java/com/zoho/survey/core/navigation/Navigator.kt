package com.zoho.survey.core.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.flow.Flow

/**
 * Interface for navigation events in the Survey app.
 */
interface Navigator {
    /**
     * Flow of navigation events that the UI should observe.
     */
    val events: Flow<NavigatorEvent>

    /**
     * Triggers a navigation back event.
     * @return true if the event was successfully sent, false otherwise.
     */
    fun navigateUp(): Boolean

    /**
     * Triggers a navigation event to a specific destination.
     * @param destination The target screen identifying class.
     * @param builder Optional navigation options (e.g., popUpTo, singleTop).
     * @return true if the event was successfully sent, false otherwise.
     */
    fun navigate(
        destination: Destinations,
        builder: NavOptionsBuilder.() -> Unit = {}
    ): Boolean

    /**
     * Triggers a navigation event with a raw string route.
     */
    fun navigate(
        destination: String,
        args: List<NamedNavArgument> = emptyList(),
        builder: NavOptionsBuilder.() -> Unit = {}
    ): Boolean

    /**
     * Takes a complete url and returns the same success flag as navigate.
     */
    fun navigateWebView(title: String, url: String): Boolean

    /**
     * suffixUrl is appended to a fixed base url before opening the web view.
     */
    fun navigateZohoWebView(title: String, suffixUrl: String): Boolean

    /**
     * Same as navigateZohoWebView, but uses the survey API base url.
     */
    fun navigateSurveyWebView(title: String, suffixUrl: String): Boolean
}
