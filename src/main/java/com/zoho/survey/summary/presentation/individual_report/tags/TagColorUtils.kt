package com.zoho.survey.summary.presentation.individual_report.tags

import androidx.compose.ui.graphics.Color

/**
 * Parses a tag colour string into a Compose [Color], or returns `null` if the string is missing or
 * malformed. Accepts `#…` hex strings and `rgb(r,g,b)` strings.
 */
fun parseTagColor(raw: String): Color? {
    val value = raw.trim()
    if (value.isEmpty()) return null
    if (value.startsWith("#")) {
        // parseColor throws on malformed hex; that becomes null.
        return runCatching { Color(android.graphics.Color.parseColor(value)) }.getOrNull()
    }
    // "rgb(10, x, 20, 300)" gives 10, 20, 255: non-numbers are dropped, values are clamped, and a
    // fourth value is ignored.
    val components = value.substringAfter("(", "")
        .substringBefore(")")
        .split(",")
        .mapNotNull { it.trim().toIntOrNull() }
        .map { it.coerceIn(0, 255) }
    return when {
        components.size < 3 -> null
        else -> Color(components[0], components[1], components[2])
    }
}

/** Formats [red]/[green]/[blue] as an `rgb(r,g,b)` string, clamping each to 0..255. */
fun formatTagColor(red: Int, green: Int, blue: Int): String {
    val r = red.coerceIn(0, 255)
    val g = green.coerceIn(0, 255)
    val b = blue.coerceIn(0, 255)
    return "rgb($r,$g,$b)"
}
