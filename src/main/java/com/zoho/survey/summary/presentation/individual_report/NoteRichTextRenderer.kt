/*
 * Turns note HTML into a Spanned that keeps inline span font size, background colour and text
 * colour. Marker characters already in the text are escaped first, so only inserted markers are
 * read as style bounds. Styles are recorded in document order before Html.fromHtml runs, and
 * applyCustomSpans consumes them in that same order.
 */
package com.zoho.survey.summary.presentation.individual_report

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan

import com.zoho.survey.core.util.StringUtils

private const val MARK_OPEN = '\u200B'
private const val MARK_CLOSE = '\u200C'
/**
 * Any literal marker or escape character in the input gets this character written before it, so
 * the span walk can tell it from a marker this code inserted.
 */
private const val MARK_ESCAPE = '\u2060'

/**
 * Renders note HTML while keeping span-based `font-size`, `background-color` and `color`
 * (e.g. `<span style="font-size: 20px">`). Styled spans are replaced by invisible markers,
 * `Html.fromHtml` renders the rest, then `AbsoluteSizeSpan`, `BackgroundColorSpan` and
 * `ForegroundColorSpan` are applied over the ranges between matching markers, which are removed.
 */
object NoteRichTextRenderer {
	fun render(html: String): Spanned {
		val normalized = StringUtils.removeExtraSpaces(html.replace("<p>", "").replace("</p>", ""))
		val (withMarks, styles) = extractCustomSpanStyles(escapeMarkers(normalized))
		val base = toHtmlSpanned(withMarks)
		// Even with no styles, the escape characters added by escapeMarkers must still be
		// stripped, so the walk runs whenever one is present.
		return if (styles.isEmpty() && !withMarks.contains(MARK_ESCAPE)) base else applyCustomSpans(base, styles)
	}

	/**
	 * The escape character is doubled first, because doing it later would also double the escapes
	 * added for the other two markers.
	 */
	private fun escapeMarkers(text: String): String =
		text.replace(MARK_ESCAPE.toString(), "$MARK_ESCAPE$MARK_ESCAPE")
			.replace(MARK_OPEN.toString(), "$MARK_ESCAPE$MARK_OPEN")
			.replace(MARK_CLOSE.toString(), "$MARK_ESCAPE$MARK_CLOSE")

	private fun toHtmlSpanned(html: String): Spanned =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
		else
			@Suppress("DEPRECATION") Html.fromHtml(html)

	private fun extractCustomSpanStyles(html: String): Pair<String, List<CustomSpanStyle>> {
		val styles = mutableListOf<CustomSpanStyle>()
		// Holds one entry per open span tag, true when the tag became a marker, so its matching
		// </span> becomes a close marker while unstyled spans keep both tags.
		val stack = ArrayDeque<Boolean>()
		val out = StringBuilder()
		var cursor = 0

		SPAN_TAG_REGEX.findAll(html).forEach { match ->
			out.append(html, cursor, match.range.first)
			val tag = match.value

			if (tag.startsWith("<span", ignoreCase = true)) {
				val style = STYLE_ATTR_REGEX.find(tag)?.groupValues?.get(1).orEmpty()
				val size = FONT_SIZE_REGEX.find(style)?.groupValues?.get(1)?.toFloatOrNull()
				val bg = BG_COLOR_REGEX.find(style)?.groupValues?.get(1)?.parseCssColor()
				val fg = TEXT_COLOR_REGEX.find(style)?.groupValues?.get(1)?.parseCssColor()

				// For example, `<span style="font-size: 20px">` records size 20 and writes an open
				// marker, while `<span class="x">` has no style and is copied unchanged.
				if (size != null || bg != null || fg != null) {
					styles += CustomSpanStyle(fontSizeSp = size, backgroundColor = bg, textColor = fg)
					stack.addLast(true)
					out.append(MARK_OPEN)
				} else {
					stack.addLast(false)
					out.append(tag)
				}
			} else {
				// A </span> with an empty stack pops null and is kept as written.
				if (stack.removeLastOrNull() == true) out.append(MARK_CLOSE) else out.append(tag)
			}
			cursor = match.range.last + 1
		}
		out.append(html, cursor, html.length)
		return out.toString() to styles
	}

	private fun applyCustomSpans(spanned: Spanned, styles: List<CustomSpanStyle>): Spanned {
		val out = SpannableStringBuilder(spanned)
		val stack = ArrayDeque<Pair<Int, CustomSpanStyle?>>()
		val markers = mutableListOf<Int>()
		var pendingIdx = 0
		var escaped = false

		for (i in 0 until out.length) {
			// The character after an escape is literal text and is kept, while the escape itself
			// is queued for deletion.
			if (escaped) {
				escaped = false
				continue
			}
			when (out[i]) {
				MARK_ESCAPE -> {
					markers += i
					escaped = true
				}
				MARK_OPEN -> {
					markers += i
					// The n-th open marker takes the n-th recorded style, since both follow
					// left-to-right order.
					styles.getOrNull(pendingIdx++)?.let { stack.addLast(i to it) }
				}
				MARK_CLOSE -> {
					markers += i
					// A close marker with no open marker on the stack gets a null spec and sets no
					// span.
					val (start, spec) = stack.removeLastOrNull() ?: (i to null)
					if (spec != null && i > start) {
						spec.backgroundColor?.let { out.setSpan(BackgroundColorSpan(it), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
						spec.textColor?.let { out.setSpan(ForegroundColorSpan(it), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
						// The size is truncated and applied as dip, so 20.5px becomes 20.
						spec.fontSizeSp?.let { out.setSpan(AbsoluteSizeSpan(it.toInt(), true), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
					}
				}
			}
		}

		// Deleting from the highest index down keeps every lower recorded index valid while the
		// builder shifts the spans already set.
		markers.sortedDescending().forEach { out.delete(it, it + 1) }
		return out
	}

	private fun String.parseCssColor(): Int? = runCatching {
		val raw = trim()
		when {
			raw.startsWith("rgb", ignoreCase = true) -> {
				// For example, "rgb(255, 0, 128)" gives Color.rgb(255, 0, 128), while a
				// non-integer part throws and runCatching returns null.
				val (r, g, b) = raw.substringAfter('(').substringBefore(')').split(",").map { it.trim().toInt() }
				Color.rgb(r, g, b)
			}
			raw.startsWith("#") -> Color.parseColor(raw)
			else -> null
		}
	}.getOrNull()

	private data class CustomSpanStyle(val fontSizeSp: Float?, val backgroundColor: Int?, val textColor: Int?)

	private val SPAN_TAG_REGEX = Regex("""<span\b[^>]*>|</span>""", RegexOption.IGNORE_CASE)
	/**
	 * Only a double-quoted style attribute is read; other span tags yield an empty style.
	 */
	private val STYLE_ATTR_REGEX = Regex("""style\s*=\s*"([^"]*)"""", RegexOption.IGNORE_CASE)
	private val FONT_SIZE_REGEX = Regex("""font-size\s*:\s*([\d.]+)px""", RegexOption.IGNORE_CASE)
	private val BG_COLOR_REGEX = Regex("""background-color\s*:\s*([^;"]+)""", RegexOption.IGNORE_CASE)
	/**
	 * The lookbehind stops a match inside "background-color", so "background-color: #fff; color:
	 * #000" yields #000.
	 */
	private val TEXT_COLOR_REGEX = Regex("""(?<!background-)color\s*:\s*([^;"]+)""", RegexOption.IGNORE_CASE)
}
