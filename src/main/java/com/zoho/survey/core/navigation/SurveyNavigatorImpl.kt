/*
 * Turns navigation requests into events on a channel that the UI collects. Each navigate variant
 * ends in one Directions event carrying a route and an options builder, and the web view variants
 * first build a full URL from a base constant. Sends use trySend, so they never suspend and return
 * false when the event cannot be delivered.
 */
package com.zoho.survey.core.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavOptionsBuilder
import com.zoho.survey.authentication.constants.BuildConstants
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@Singleton
class SurveyNavigatorImpl @Inject constructor() : Navigator {

    /**
     * A rendezvous channel: trySend succeeds only while a collector is waiting, so an event sent
     * with no active collector is dropped and false is returned.
     */
    private val _events = Channel<NavigatorEvent>()
    /**
     * Every collection reads the same channel, so with two collectors each event reaches only one
     * of them.
     */
    override val events: Flow<NavigatorEvent>
        get() = _events.receiveAsFlow()

    override fun navigateUp(): Boolean {
        return _events.trySend(NavigatorEvent.NavigateUp).isSuccess
    }

    override fun navigate(
        destination: Destinations,
        builder: NavOptionsBuilder.() -> Unit
    ): Boolean {
        return navigate(destination.route, destination.args, builder)
    }

    override fun navigate(
        destination: String,
        args: List<NamedNavArgument>,
        builder: NavOptionsBuilder.() -> Unit
    ): Boolean {
        // args are not passed on with the event
        return _events.trySend(
            NavigatorEvent.Directions(destination, builder)
        ).isSuccess
    }

    override fun navigateWebView(
        title: String,
        url: String
    ): Boolean {
        return navigate(Destinations.WebView.passUrl(title, url))
    }

    override fun navigateSurveyWebView(
        title: String,
        suffixUrl: String
    ): Boolean {
        // The suffix is appended with no separator, so it must carry its own leading slash if the
        // base lacks a trailing one.
        return navigateWebView(title, BuildConstants.zs_SURVEY_API_URL + suffixUrl)
    }

    override fun navigateZohoWebView(
        title: String,
        suffixUrl: String
    ): Boolean {
        return navigateWebView(title, BuildConstants.zs_ZOHO_URL + suffixUrl)
    }
}
