/*
 * Shows the paged text answers to one survey question, with a search bar that reloads the list and
 * a link on each answer that opens the full response. FillingRespTextScreen reads the question
 * text and two paged flows from the view model, sends a tracked event, and passes search and
 * navigation callbacks down to FillingRespTextContent. That content shows the plain answer list
 * when it has items and the multi-column list otherwise, so the plain list wins when both have
 * data. Search works through shared state: onSearchChange writes model.searchkey and each reload
 * reads it back. Rows number themselves from their list index, and multi-column rows pick
 * equal-width cells or a horizontal scroll by column count.
 */
package com.zoho.survey.summary.presentation.filling_response.text

import android.content.res.Configuration
import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.R
import com.zoho.survey.summary.data.remote.dto.fillingresponse.ColumnResponseDto
import com.zoho.survey.summary.domain.model.fillingresponse.ColumnTextResponse
import com.zoho.survey.summary.domain.model.fillingresponse.TextResponse
import com.zoho.survey.summary.presentation.filling_response.FillingRespTopAppBar
import org.json.JSONObject

/**
 * Screen entry point that connects the view model to the stateless content and owns all navigation
 * through the controller.
 */
@Composable
fun FillingRespTextScreen(
    controller: NavHostController,
    model: FillingRespTextViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    val focusRequester = remember { FocusRequester() }

    // Read once per composition and passed down as the heading text of whichever list is shown.
    val msg = model.questionMsg.value
    // Both paging flows are collected on every composition, but only one list is drawn at a time;
    // the content decides which one by item count.
    val fillingRespList = model.fillingRespList.collectAsLazyPagingItems()
    val fillingColumnResponse = model.fillingColumnList.collectAsLazyPagingItems()

    // Keyed on Unit, so the event is sent once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        val bundle = JSONObject()
        // If a put throws, the error is reported and logged, and the event below is still sent
        // with whatever fields were added before the failure.
        try {
            bundle.put("name", "v2_show_filling_responses_text")
            bundle.put("surveyId", model.surveyId)
            bundle.put("questionIds", model.questionId)
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        // Called outside the try so the event goes out even when building the payload fails.
        AppticsUtil.trackEvent(
            "v2_show_filling_responses_text",
            "v2_filling_responses",
            bundle
        )
    }

    // onSearchSubmit ignores its query argument and just reloads, so it depends on onSearchChange
    // having already stored the text in model.searchkey.
    FillingRespTextContent(
        requester = focusRequester,
        items = fillingRespList,
        columnItems = fillingColumnResponse,
        questionText = msg,
        modifier = modifier,
        onSearchChange = { query -> model.searchkey.value = query },
        onSearchSubmit = { _ -> model.getFillingTextList() },
        onBackOrClear = {
            if (!model.searchkey.value.isNullOrEmpty()) {
                // With a search active, back clears it and reloads the full list instead of
                // leaving; for example, with searchkey "abc" the first back shows all answers and
                // the second back pops the screen.
                model.searchkey.value = ""
                model.getFillingTextList()
            } else {
                // Only reached when searchkey is null or empty.
                controller.popBackStack()
            }
        },
        onClearSearch = {
            model.searchkey.value = ""
            model.getFillingTextList()
        },
        onItemClick = { responseId ->
            controller.navigate(
                Destinations.IndividualReport.passId(
                    model.isShared,
                    model.surveyId,
                    "Empty",
                    responseId
                )
            )
        }
    )
}

/**
 * Stateless layout: the top bar takes the search callbacks, and the body shows at most one of the
 * two lists.
 */
@Composable
private fun FillingRespTextContent(
    requester: FocusRequester,
    items: LazyPagingItems<TextResponse>,
    columnItems: LazyPagingItems<ColumnResponseDto>,
    onSearchChange: (String) -> Unit,
    onSearchSubmit: (String) -> Unit,
    onBackOrClear: () -> Unit,
    onClearSearch: () -> Unit,
    onItemClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    questionText: String?
) {
    // derivedStateOf only changes when the count crosses zero, so the body recomposes on empty and
    // non-empty changes rather than on every new page.
    val hasItem = remember { derivedStateOf { items.itemCount > 0 } }.value
    val hasColumnItem = remember { derivedStateOf { columnItems.itemCount > 0 } }.value
    // If both lists are empty, only the top bar is drawn and the body stays blank.
    Scaffold(
        modifier = modifier,
        topBar = {
            FillingRespTopAppBar(
                requester,
                onSearchChange,
                onSearchSubmit,
                onBackOrClear,
                onClearSearch
            )
        }
    ) { paddingValues ->
        if (hasItem) {
            // Checked first, so a plain answer list hides any multi-column data.
            SimpleTextListSection(items, paddingValues, onItemClick, questionText = questionText)
        } else if (hasColumnItem) {
            ColumnTextListSection(columnItems, paddingValues, onItemClick, questionText = questionText)
        }
    }
}

/**
 * Lazily lists plain text answers under the question heading, loading pages as rows come into
 * view.
 */
@Composable
private fun SimpleTextListSection(
    items: LazyPagingItems<TextResponse>,
    paddingValues: PaddingValues,
    onItemClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    questionText: String?
) {
    val listState = rememberLazyListState()
    LazyColumn(
        state = listState,
        modifier = modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(MaterialTheme.colorScheme.surface),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // The heading is the first lazy item, so it scrolls away with the answers instead of
        // staying fixed.
        item {
            // fromHtml strips the question's markup to plain text; trim removes the blank lines
            // that block tags leave at the ends.
            val cleanedText = Html.fromHtml(questionText).toString().trim()
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .semantics { heading() },
                text = cleanedText,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleLarge
            )
        }
        // The key joins the answer text with its index, so two identical answers still get
        // distinct keys; for example "Yes" at 3 and at 7 become "Yes 3" and "Yes 7".
        items(
            count = items.itemCount,
            key = { index -> "${items[index]?.response} $index" }
        ) { index ->
            val item = items[index]
            // A null here is a placeholder for a row not loaded yet; it draws nothing, not even a
            // divider.
            if (item != null) {
                SimpleTextItem(
                    i = index,
                    response = item,
                    onClick = { onItemClick(item.responseId) }
                )
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }
        }
    }
}

/**
 * Same layout as the plain list, but each row holds several column answers from one response.
 */
@Composable
private fun ColumnTextListSection(
    columnItems: LazyPagingItems<ColumnResponseDto>,
    paddingValues: PaddingValues,
    onItemClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    questionText: String?
) {
    val listState = rememberLazyListState()
    LazyColumn(
        state = listState,
        modifier = modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(MaterialTheme.colorScheme.surface),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        item {
            val cleanedText = Html.fromHtml(questionText).toString().trim()
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .semantics { heading() },
                text = cleanedText,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleLarge
            )
        }
        // Keyed by index alone, since one row has no single text to key on.
        items(
            count = columnItems.itemCount,
            key = { index -> index }
        ) { index ->
            val rowItem = columnItems[index]
            if (rowItem != null) {
                ColumnTextItem(
                    i = index,
                    dto = rowItem,
                    onClick = { onItemClick(rowItem.responseId) }
                )
                // Unlike the plain list, this divider adds 8 dp above and below to separate the
                // taller multi-column rows.
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }
        }
    }
}

/**
 * Draws one numbered answer with its view-response link; i is the zero-based list index.
 */
@Composable
internal fun SimpleTextItem(
    i: Int,
    response: TextResponse,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Shown 1-based: index 0 with "Blue" gives "1. Blue"; rebuilt only when the index or the text
    // changes.
    val formatted = remember(i, response.response) {
        "${i + 1}. ${response.response}"
    }
    // Screen readers read this single description for the block, for example "Response: 1. Blue".
    val contentDesc = remember(formatted) { "Response: $formatted" }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .semantics {
                contentDescription = contentDesc
                // Marking each answer as a heading lets screen-reader users jump from answer to
                // answer.
                heading()
            },
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = formatted,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            style = MaterialTheme.typography.bodyLarge
        )
        // Only the link opens the response; the answer text itself is not clickable.
        ViewResponseLink(onClick = onClick)
    }
}

/**
 * Draws one response whose answer has several columns, with a leading number and a view-response
 * link.
 */
@Composable
internal fun ColumnTextItem(
    i: Int,
    dto: ColumnResponseDto,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Flattens the column entries to their text in list order; recomputed only when the response
    // list changes.
    val responses = remember(dto.response) {
        dto.response.map { it.response }
    }
    // Up to three columns share the row width; more columns scroll horizontally.
    val isShort = remember(responses.size) { responses.size <= 3 }
    // For index 0 with "Blue" and "Large" this gives "Response 1: Blue, Large".
    val contentDesc = remember(i, responses) {
        "Response ${i + 1}: ${responses.joinToString(", ")}"
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .semantics {
                contentDescription = contentDesc
            },
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (!isShort) Modifier.horizontalScroll(rememberScrollState()) else Modifier),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            IndexColumn(i = i)
            if (isShort) {
                // Passing this hands the RowScope to the cell so it can apply weight; with three
                // columns each cell gets an equal share of what the index and the 8 dp gaps leave.
                responses.forEach { WeightedColumnCell(this, it) }
            } else {
                // Each cell is 160 to 240 dp wide, so five columns need at least 800 dp plus gaps
                // and scroll on most screens.
                responses.forEach { FixedWidthColumnCell(it) }
            }
        }
        // The 16 dp start padding moves the link in from the row's edge.
        ViewResponseLink(
            onClick = onClick,
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}

/**
 * Shared "view response" link for both row kinds; clickable comes before padding, so the padding
 * is part of the touch area.
 */
@Composable
private fun ViewResponseLink(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.view_response_title),
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(top = 2.dp, end = 4.dp, bottom = 2.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Shows the 1-based row number; index 8 shows "9.".
 */
@Composable
internal fun IndexColumn(i: Int, modifier: Modifier = Modifier) {
    Text(
        text = "${i + 1}.",
        modifier = modifier
            .padding(end = 4.dp)
            .semantics { contentDescription = "Response number ${i + 1}" },
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Must be called inside a Row; the scope is passed in because weight can only be applied within
 * RowScope.
 */
@Composable
internal fun WeightedColumnCell(scope: RowScope, text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = with(scope) { modifier.weight(1f) }.padding(horizontal = 8.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * Cell used when columns scroll; its width does not depend on the row width.
 */
@Composable
internal fun FixedWidthColumnCell(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .widthIn(min = 160.dp, max = 240.dp)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * Light-theme sample of plain answers, including one long enough to wrap across several lines.
 */
@Preview(name = "SimpleTextItem - Light", showBackground = true)
@Composable
private fun SimpleTextItemPreview() {
    MaterialTheme {
        Column {
            SimpleTextItem(i = 0, response = TextResponse("1", "The quick brown fox jumps over the lazy dog"))
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
            SimpleTextItem(i = 1, response = TextResponse("2", "Short answer"))
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
            SimpleTextItem(i = 2, response = TextResponse("3", "A very long response that should wrap across multiple lines and test how the layout handles extended text content properly"))
        }
    }
}

/**
 * Same plain answers under the night UI mode, to check the surface and text colours.
 */
@Preview(name = "SimpleTextItem - Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SimpleTextItemDarkPreview() {
    MaterialTheme {
        Column {
            SimpleTextItem(i = 0, response = TextResponse("1", "Dark mode response text"))
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
            SimpleTextItem(i = 1, response = TextResponse("2", "Another dark mode item"))
        }
    }
}

/**
 * Font scale 2 checks that numbered answers and their links wrap rather than clip.
 */
@Preview(name = "SimpleTextItem - Large Font", showBackground = true, fontScale = 2f)
@Composable
private fun SimpleTextItemLargeFontPreview() {
    MaterialTheme {
        Column {
            SimpleTextItem(i = 0, response = TextResponse("1", "Large font sample"))
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
            SimpleTextItem(i = 1, response = TextResponse("2", "Second item long text with large font"))
        }
    }
}

/**
 * Both samples have three columns, so they take the weighted path; the second checks how long
 * values wrap inside equal shares.
 */
@Preview(name = "ColumnTextItem - Short Columns", showBackground = true)
@Composable
private fun ColumnTextItemPreview() {
    MaterialTheme {
        Column {
            ColumnTextItem(
                i = 0,
                dto = ColumnResponseDto(
                    responseId = "resp_100",
                    response = listOf(
                        ColumnTextResponse("1", "John"),
                        ColumnTextResponse("2", "Doe"),
                        ColumnTextResponse("3", "Thirty five")
                    )
                )
            )
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
            ColumnTextItem(
                i = 1,
                dto = ColumnResponseDto(
                    responseId = "resp_101",
                    response = listOf(
                        ColumnTextResponse("1", "Dr. Sarah Elizabeth Mitchell-Thompson"),
                        ColumnTextResponse("2", "Green Valley Boulevard, Apartment 4B, Springfield"),
                        ColumnTextResponse("3", "Chicago Illinois United States of America")
                    )
                )
            )
        }
    }
}

/**
 * Three-column weighted rows under the night UI mode.
 */
@Preview(name = "ColumnTextItem - Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ColumnTextItemDarkPreview() {
    MaterialTheme {
        Column {
            ColumnTextItem(
                i = 0,
                dto = ColumnResponseDto(
                    responseId = "resp_200",
                    response = listOf(
                        ColumnTextResponse("1", "Dark"),
                        ColumnTextResponse("2", "Mode"),
                        ColumnTextResponse("3", "Test")
                    )
                )
            )
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
            ColumnTextItem(
                i = 1,
                dto = ColumnResponseDto(
                    responseId = "resp_201",
                    response = listOf(
                        ColumnTextResponse("1", "Long response value for dark mode"),
                        ColumnTextResponse("2", "Another long response"),
                        ColumnTextResponse("3", "Third column text")
                    )
                )
            )
        }
    }
}

/**
 * The first sample has two columns, so each weighted cell gets half of the space left; both rows
 * are drawn at double font scale.
 */
@Preview(name = "ColumnTextItem - Large Font", showBackground = true, fontScale = 2f)
@Composable
private fun ColumnTextItemLargeFontPreview() {
    MaterialTheme {
        Column {
            ColumnTextItem(
                i = 0,
                dto = ColumnResponseDto(
                    responseId = "resp_300",
                    response = listOf(
                        ColumnTextResponse("1", "Short"),
                        ColumnTextResponse("2", "Text")
                    )
                )
            )
            ColumnTextItem(
                i = 1,
                dto = ColumnResponseDto(
                    responseId = "resp_301",
                    response = listOf(
                        ColumnTextResponse("1", "Very long text that might overflow"),
                        ColumnTextResponse("2", "Another row"),
                        ColumnTextResponse("3", "Extended column for testing with large fonts")
                    )
                )
            )
        }
    }
}

/**
 * Five columns take the scrolling path even at 600 dp width, because the choice depends only on
 * column count.
 */
@Preview(name = "ColumnTextItem - Tablet", showBackground = true, widthDp = 600, heightDp = 400)
@Composable
private fun ColumnTextItemTabletPreview() {
    MaterialTheme {
        ColumnTextItem(
            i = 0,
            dto = ColumnResponseDto(
                responseId = "resp_400",
                response = listOf(
                    ColumnTextResponse("1", "Data"),
                    ColumnTextResponse("2", "Model"),
                    ColumnTextResponse("3", "Tablet"),
                    ColumnTextResponse("4", "Layout"),
                    ColumnTextResponse("5", "Testing")
                )
            )
        )
    }
}

/**
 * Seven fixed-width cells, well past the width of a phone, to check horizontal scrolling.
 */
@Preview(name = "ColumnTextItem - Many Columns", showBackground = true)
@Composable
private fun ColumnTextItemManyColumnsPreview() {
    MaterialTheme {
        ColumnTextItem(
            i = 0,
            dto = ColumnResponseDto(
                responseId = "resp_500",
                response = listOf(
                    ColumnTextResponse("1", "John"),
                    ColumnTextResponse("2", "Doe"),
                    ColumnTextResponse("3", "25"),
                    ColumnTextResponse("4", "Engineer"),
                    ColumnTextResponse("5", "Google"),
                    ColumnTextResponse("6", "Bangalore"),
                    ColumnTextResponse("7", "India")
                )
            )
        )
    }
}

/**
 * Indexes 0, 8 and 99 render "1.", "9." and "100.", which checks how the number's width grows.
 */
@Preview(name = "IndexColumn", showBackground = true)
@Composable
private fun IndexColumnPreview() {
    MaterialTheme {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IndexColumn(i = 0)
            IndexColumn(i = 8)
            IndexColumn(i = 99)
        }
    }
}

/**
 * Fixed 360 dp width shows three weighted cells sharing the space left by the index and the gaps.
 */
@Preview(name = "WeightedColumnCell", showBackground = true, widthDp = 360)
@Composable
private fun WeightedColumnCellPreview() {
    MaterialTheme {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            IndexColumn(i = 0)
            WeightedColumnCell(this, "John")
            WeightedColumnCell(this, "Engineer")
            WeightedColumnCell(this, "Bangalore")
        }
    }
}

/**
 * The middle value is longer than 240 dp, so it wraps, while "Short" and "Third" keep the 160 dp
 * minimum.
 */
@Preview(name = "FixedWidthColumnCell", showBackground = true)
@Composable
private fun FixedWidthColumnCellPreview() {
    MaterialTheme {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            IndexColumn(i = 0)
            FixedWidthColumnCell("Short")
            FixedWidthColumnCell("A much longer value that exceeds width")
            FixedWidthColumnCell("Third")
        }
    }
}
