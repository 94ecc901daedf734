/*
 * Adapts an item-based span function to the index-based form a lazy grid calls with its scope.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ColorPickerItemsSpan(
    private val span: LazyGridItemSpanScope.(Any) -> GridItemSpan,
    private val items: List<Any>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * with(scope) supplies the receiver that span's extension type needs.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = with (scope) { span(items[index]) }
}
