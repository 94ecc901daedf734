/*
 * Chooses the colors a chart draws with. While loading, the list holds only the loader color;
 * otherwise it holds every color of the chartsColorsReport array resource. The stacked, grouped
 * and clustered-stacked variants repeat the same branch. The loading check comes first, so no
 * resource is read in that case.
 */
package com.zoho.survey.common.view.charts.data.util.chart_helper

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.zoho.survey.resources.R
import com.zoho.survey.resources.utils.CircularArrayList

/**
 * Gives the same list as the non-loading path of the overload below.
 */
fun getChartColors(context: Context): CircularArrayList<Int> {
    return context.getColorArray(R.array.chartsColorsReport)
}

/**
 * The default loaderColor is fully transparent, so a loading chart with no color passed draws
 * nothing visible.
 */
fun getChartColors(
    context: Context,
    isLoading: Boolean,
    loaderColor : Int = Color.Transparent.toArgb()
): CircularArrayList<Int> {
    if ( isLoading ) {
        return getLoaderColors(loaderColor)
    }
    return context.getColorArray(R.array.chartsColorsReport)
}

/**
 * Wraps the single loader color in the list type that the real chart colors use, so callers handle
 * both results the same way.
 */
fun getLoaderColors(
    loaderColor: Int
): CircularArrayList<Int> {
    var list = CircularArrayList<Int>()
    list.add(loaderColor)
    return list
}

fun getStackedBarChartColors(
    context: Context,
    isLoading: Boolean = false,
    loaderColor : Int = Color.Transparent.toArgb()
): CircularArrayList<Int> {
    if ( isLoading ) {
        return getLoaderColors(loaderColor)
    }
    return context.getColorArray(R.array.chartsColorsReport)
}

fun getGroupedBarChartColors(
    context: Context,
    isLoading: Boolean = false,
    loaderColor : Int = Color.Transparent.toArgb()
): CircularArrayList<Int> {
    if ( isLoading ) {
        return getLoaderColors(loaderColor)
    }
    return context.getColorArray(R.array.chartsColorsReport)
}

fun getClusteredStackedBarChartColors(
    context: Context,
    isLoading: Boolean = false,
    loaderColor : Int = Color.Transparent.toArgb()
): CircularArrayList<Int> {
    if ( isLoading ) {
        return getLoaderColors(loaderColor)
    }
    return context.getColorArray(R.array.chartsColorsReport)
}
