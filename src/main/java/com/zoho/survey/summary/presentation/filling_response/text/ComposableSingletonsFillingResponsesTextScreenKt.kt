/*
 * Holds composable lambdas that each call one text-response row or cell composable with fixed
 * sample arguments, so the screen's pieces can be rendered without live survey data. Simple items
 * receive a TextResponse, column items a ColumnResponseDto built from three ColumnTextResponse
 * entries, and the cell lambdas plain strings. No state is shared, and each lambda builds its own
 * data every time it is invoked.
 */
package com.zoho.survey.summary.presentation.filling_response.text

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zoho.survey.summary.data.remote.dto.fillingresponse.ColumnResponseDto
import com.zoho.survey.summary.domain.model.fillingresponse.ColumnTextResponse
import com.zoho.survey.summary.domain.model.fillingresponse.TextResponse

// Shared preview content for the filling response text screen.
object `ComposableSingletons_FillingResponsesTextScreenKt` {
    /**
     * The leading 0 is SimpleTextItem's first positional argument; the three simple-item lambdas
     * differ only in the sample text they pass.
     */
    internal val simpleTextItemPreview: @Composable () -> Unit = @Composable {
        SimpleTextItem(
            0,
            TextResponse("This is a sample text response")
        )
    }

    /**
     * Nothing here sets a theme or font scale, so any dark or large-font difference must come from
     * where this lambda is hosted.
     */
    internal val simpleTextItemDarkPreview: @Composable () -> Unit = @Composable {
        SimpleTextItem(
            0,
            TextResponse("This is a sample text response in dark mode")
        )
    }

    internal val simpleTextItemLargeFontPreview: @Composable () -> Unit = @Composable {
        SimpleTextItem(
            0,
            TextResponse("Large font text response")
        )
    }

    internal val columnTextItemPreview: @Composable () -> Unit = @Composable {
        ColumnTextItem(
            0,
            ColumnResponseDto(
                listOf(
                    ColumnTextResponse("Column 1"),
                    ColumnTextResponse("Column 2"),
                    ColumnTextResponse("Column 3")
                )
            )
        )
    }

    internal val columnTextItemDarkPreview: @Composable () -> Unit = @Composable {
        ColumnTextItem(
            0,
            ColumnResponseDto(
                listOf(
                    ColumnTextResponse("Column 1"),
                    ColumnTextResponse("Column 2"),
                    ColumnTextResponse("Column 3")
                )
            )
        )
    }

    /**
     * This is the only column lambda that passes 2 rather than 0 as the first argument, with the
     * same three columns as the others.
     */
    internal val columnTextItemLargeFontPreview: @Composable () -> Unit = @Composable {
        ColumnTextItem(
            2,
            ColumnResponseDto(
                listOf(
                    ColumnTextResponse("Column 1"),
                    ColumnTextResponse("Column 2"),
                    ColumnTextResponse("Column 3")
                )
            )
        )
    }

    internal val columnTextItemTabletPreview: @Composable () -> Unit = @Composable {
        ColumnTextItem(
            0,
            ColumnResponseDto(
                listOf(
                    ColumnTextResponse("Column 1"),
                    ColumnTextResponse("Column 2"),
                    ColumnTextResponse("Column 3")
                )
            )
        )
    }

    /**
     * It builds the same three-entry list as the other column lambdas, so its arguments match
     * columnTextItemPreview exactly.
     */
    internal val columnTextItemManyColumnsPreview: @Composable () -> Unit = @Composable {
        ColumnTextItem(
            0,
            ColumnResponseDto(
                listOf(
                    ColumnTextResponse("Column 1"),
                    ColumnTextResponse("Column 2"),
                    ColumnTextResponse("Column 3")
                )
            )
        )
    }

    internal val indexColumnPreview: @Composable () -> Unit = @Composable {
        IndexColumn(42)
    }

    internal val weightedColumnCellPreview: @Composable () -> Unit = @Composable {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // WeightedColumnCell takes the RowScope as its first argument, so it must be called
            // inside a Row; the Row's receiver supplies that scope, and fillMaxWidth gives the
            // cell the full width to lay out in.
            WeightedColumnCell(
                this,
                "Sample weighted column text content"
            )
        }
    }

    internal val fixedWidthColumnCellPreview: @Composable () -> Unit = @Composable {
        // FixedWidthColumnCell needs no RowScope, so it is called directly without a wrapping Row.
        FixedWidthColumnCell(
            "Sample fixed width column text content for horizontal scroll"
        )
    }
}
