package com.zoho.survey.builder.presentation.create_survey.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.survey.builder.R
import com.zoho.survey.resources.utils.StringUtils
import java.util.Locale

/**
 * The button labels of the template preview, as composable lambdas the screen calls in its RowScope.
 */
object `ComposableSingletons$TemplateInfoScreenKt` {
  /**
   * Locale.ROOT keeps the uppercasing independent of the device locale, so
   * Turkish rules cannot turn "i" into a dotted capital.
   */
  internal val createButtonText: @Composable RowScope.() -> Unit = {
         Text(StringUtils.getStringVal(R.string.create).uppercase(Locale.ROOT), Modifier.fillMaxWidth()
             .padding(horizontal = 15.dp), textAlign = TextAlign.Center)
      }
  /**
   * White text is drawn over the primary colour background.
   */
  internal val selectButtonText: @Composable RowScope.() -> Unit = {
         Text(StringUtils.getStringVal(R.string.select).uppercase(Locale.ROOT), Modifier.background(MaterialTheme.colorScheme.primary).padding(horizontal = 15.dp),
            Color(StringUtils.getColorVal(R.color.white)), textAlign = TextAlign.Center)
      }
  internal val previewButtonText: @Composable RowScope.() -> Unit = {
         Text(StringUtils.getStringVal(R.string.preview).uppercase(Locale.ROOT))
      }
}
