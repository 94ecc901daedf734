/*
 * Formats numbers for chart labels: short suffixed counts, two styles of one-decimal rounding,
 * zero-padded two-digit ints, and rounding to Int either at half or only above half. Formatting
 * uses Locale.US, so the decimal separator is always a dot.
 */
package com.zoho.survey.common.view.charts.data.util.chart_helper

import java.util.Locale

fun Long.getReadableNumber() : String {
    // Negative values match no branch and print in full with no suffix.
    return when {
        // %.0f rounds half up to whole units, so 1_500_000_000 prints as 2B.
        this >= 1_000_000_000 -> String.format(Locale.US, "%.0fB", this / 1_000_000_000.0) // Billion
        this >= 1_000_000 -> String.format(Locale.US, "%.0fM", this / 1_000_000.0)          // Million
        // Covers 100_000 to 999_999, so 250_000 prints as 3L because 2.5 rounds up.
        this >= 100_000 -> String.format(Locale.US, "%.0fL", this / 100_000.0)           // Lakh
        // 12_345 prints as 12K.
        this >= 1_000 -> String.format(Locale.US, "%.0fK", this / 1_000.0)               // Thousand
        else -> this.toString()
    }
}



fun Float.roundToOneDecimal(): Double {
    return String.format(Locale.US, "%.1f", this).toDouble()
}

fun Float.roundCustomToOneDecimal(): String {
    try{
        val scaledValue = (this * 10).toInt() // Shift decimal one place
        val remainder = ((this * 100) % 10).toInt() // Get the second decimal place
        // Rounds up only when the second decimal digit is above 5, and later digits are ignored:
        // 2.375 gives 24, then 2.4, while 2.25 stays at 2.2.
        val roundedValue = if (remainder > 5) scaledValue + 1 else scaledValue // Round up if > 5
        val result = roundedValue / 10.0
        // A whole result drops its ".0", so 3.0 prints as 3.
        return if (result % 1.0 == 0.0) {
            result.toInt().toString() // Convert to Int and then to String
        } else {
            result.toString()
        }
    }catch (e : Throwable){
        return this.toString()
    }


}

fun Int.formatTo2Digits(): String {
    // 7 becomes "07"; 100 or more keeps all its digits.
    return String.format(Locale.US, "%02d", this)
}

fun Double.roundOffDoubleToInt(): Int {
    // toInt truncates toward zero, so 2.5 gives 3 and 2.4 gives 2; for negatives the difference is
    // never positive, so -2.7 gives -2.
    val roundedValue = this.toInt()
    return if (this - roundedValue >= 0.5) {
        roundedValue + 1
    } else {
        roundedValue
    }
}

fun Float.roundOffDoubleToInt(): Int {
    val roundedValue = this.toInt()
    return if (this - roundedValue >= 0.5) {
        roundedValue + 1
    } else {
        roundedValue
    }
}

fun Float.roundOffDoubleToIntMoreThan5(): Int {
    val roundedValue = this.toInt()
    // Rounds up only strictly above half: 2.5 gives 2 and 2.6 gives 3.
    return if (this - roundedValue > 0.5) {
        roundedValue + 1
    } else {
        roundedValue
    }
}
