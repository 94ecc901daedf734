package com.zoho.survey.summary.presentation.default_listing

/**
 * Customize chart click handler bound to a list position
 * */
internal class CustomizeChartClick(
    private val onCustomizeChart: (Int) -> Unit,
    private val position: Int
) : () -> Unit {
    /**
     * Passes the bound position, so the callback knows which item was clicked.
     */
    override fun invoke() {
        onCustomizeChart(position)
    }
}
