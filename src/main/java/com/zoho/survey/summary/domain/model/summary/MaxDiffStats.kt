/*
 * Pairs a CountingAnalysis with a PreferenceShare, each defaulting to a newly constructed
 * instance.
 */
package com.zoho.survey.summary.domain.model.summary

data class MaxDiffStats(
    val countingAnalysis: CountingAnalysis = CountingAnalysis(),
    val preferenceShare: PreferenceShare = PreferenceShare()
)
