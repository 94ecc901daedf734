/*
 * Provides a preview composable that draws PageWiseResponse from sample data with no live
 * behaviour.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object `ComposableSingletons$PageWiseResponsePreviewsKt` {
  /**
   * It passes 0, the questions from previewQuestions, null, and two callbacks that ignore both
   * arguments, so preview taps do nothing.
   */
  internal val pageWiseResponsePreview: @Composable () -> Unit = {
    val questions = previewQuestions()
    PageWiseResponse(
        0,
        questions,
        null,
        { _, _ ->

        },
        { _, _ ->

        },
    )
  }
}
