/*
 * Holds message text, response count, double percentage and order, empty or zero by default.
 */
package com.zoho.survey.summary.domain.model.summary

import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi

/**
 * Callers need API level N or newer.
 */
@RequiresApi(Build.VERSION_CODES.N)
@Keep
data class NpsOption(
    val msg: String = "",
    val resCount: Int = 0,
    val resPercentage: Double = 0.0,
    val seqOrder: Int = 0
)
