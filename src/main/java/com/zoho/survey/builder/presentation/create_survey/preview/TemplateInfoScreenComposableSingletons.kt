package com.zoho.survey.builder.presentation.create_survey.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.survey.builder.R
import com.zoho.survey.resources.utils.StringUtils
import java.util.Locale

/**
 * The casts below narrow an untyped lambda instance to Function3, which cannot be checked at
 * runtime; the suppression silences that warning.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TemplateInfoScreenKt` {
  /**
   * Each key passed to composableLambdaInstance identifies one lambda's group and stays distinct
   * within this object. Locale.ROOT keeps the uppercasing independent of the device locale, so
   * Turkish rules cannot turn "i" into a dotted capital.
   */
  internal val `lambda$826585056`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      826585056,
      false,
      @Composable { _: RowScope ->
         Text(StringUtils.getStringVal(R.string.create).uppercase(Locale.ROOT), Modifier.fillMaxWidth()
             .padding(horizontal = 15.dp), textAlign = TextAlign.Center)
      }
      ) as Function3<RowScope, Composer, Int, Unit>
  /**
   * White text is drawn over the primary colour background.
   */
  internal val `lambda$298602707`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      298602707,
      false,
      @Composable { _: RowScope ->
         Text(StringUtils.getStringVal(R.string.select).uppercase(Locale.ROOT), Modifier.background(MaterialTheme.colorScheme.primary).padding(horizontal = 15.dp),
            Color(StringUtils.getColorVal(R.color.white)), textAlign = TextAlign.Center)
      }
      ) as Function3<RowScope, Composer, Int, Unit>
  internal val `lambda$-730222550`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      -730222550,
      false,
      @Composable { _: RowScope ->
         Text(StringUtils.getStringVal(R.string.preview).uppercase(Locale.ROOT))
      }
      ) as Function3<RowScope, Composer, Int, Unit>
}
