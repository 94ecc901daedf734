/*
 * Shows a searchable, paged list of survey responses and opens the individual report for the one
 * tapped. FillingRespDemoScreen collects the view model's paging flow, sends one analytics event
 * when it enters composition, and turns search, back and click actions into view model calls or
 * navigation. FillingRespDemoContent keeps the top bar on screen at all times but shows the list
 * only once at least one item has loaded. DemoListSection draws each loaded row with
 * SimpleDemoItem or DetailedDemoItem, depending on isSingleFieldMode, and both end in a
 * ViewResponseLink. The search key lives in the view model: typing only updates it, while
 * onSearch, onClearSearch and onBack call getFillingDemoList to reload.
 */
package com.zoho.survey.summary.presentation.filling_response.demo

import android.content.res.Configuration
import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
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
import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoFieldResponse
import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoResponse
import com.zoho.survey.summary.presentation.filling_response.FillingRespTopAppBar
import org.json.JSONObject

@Composable
fun FillingRespDemoScreen(
    navController: NavHostController,
    model: FillingRespDemoViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recompositions; the top bar uses it for the search
    // field.
    val requester = remember { FocusRequester() }

    // Gives indexable, snapshot-backed access to the pages, so itemCount and items[index] below
    // recompose as pages arrive.
    val items = model.fillingRespList.collectAsLazyPagingItems()

    // Keyed on Unit, so the event fires once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val props = JSONObject()
        // JSONObject.put declares JSONException; a failure is reported, and the event is still
        // sent with whatever properties were set before it.
        try {
            props.put("name", "v2_show_filling_responses_demo")
            props.put("surveyId", model.surveyId)
            props.put("questionIds", model.questionId)
        } catch (se: java.lang.Exception) {
            AppticsUtil.trackUnHandledException(se)
            LoggerUtil.logException(se)
        }
        // Kept outside the try so the event goes out even when building the properties fails.
        AppticsUtil.trackEvent("v2_show_filling_responses_demo", "v2_filling_responses", props)
    }

    // The values of isSingleFieldMode and questionMsg are read here and passed down as plain
    // values, so the child composables never touch the view model.
    FillingRespDemoContent(
        requester = requester,
        items = items,
        isSingleFieldMode = model.isSingleFieldMode.value,
        getEnrichedResponses = model::getEnrichedResponses,
        onSearchChange = { model.searchkey.value = it },
        onSearch = { _ ->
            model.getFillingDemoList()
        },
        onBack = {
            if (model.searchkey.value.isNullOrEmpty()) navController.popBackStack()
            else {
                // While a search is active, back clears the key and reloads the full list instead
                // of leaving; a second back press, now with an empty key, pops the screen.
                model.searchkey.value = ""
                model.getFillingDemoList()
            }
        },
        questionMsg = model.questionMsg.value,
        onClearSearch = {
            model.searchkey.value = ""
            model.getFillingDemoList()
        },
        onResponseClick = { responseId ->
            navController.navigate(
                Destinations.IndividualReport.passId(
                    model.isShared,
                    model.surveyId, "Empty", responseId,
                )
            )
        },
        modifier = modifier,
    )
}

@Composable
private fun FillingRespDemoContent(
    requester: FocusRequester,
    items: LazyPagingItems<DemoResponse>,
    isSingleFieldMode: Boolean,
    getEnrichedResponses: (DemoResponse) -> List<EnrichedFieldResponse>,
    onSearchChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onBack: () -> Unit,
    onClearSearch: () -> Unit,
    onResponseClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    questionMsg: String
) {


    // Wrapping the count in derivedStateOf means readers are notified only when the result flips.
    // For example, growing from 0 to 20 items flips it to true once, while growing from 20 to 40
    // changes nothing.
    val isContentVisible = remember {
        derivedStateOf { items.itemCount > 0 }
    }.value
    // The top bar sits outside the visibility check, so search and back stay usable when there are
    // no results; the body is then simply empty.
    Scaffold(
        topBar = {
            FillingRespTopAppBar(
                requester,
                onSearchChange,

                onSearch,
                onBack,
                onClearSearch
            )
        }, modifier = modifier
    ) { paddingValues ->
        if (isContentVisible)
            // The scaffold padding is handed on so the list starts below the top bar.
            DemoListSection(
                items,
                isSingleFieldMode,
                getEnrichedResponses,
                paddingValues, onResponseClick, questionMsg = questionMsg
            )



    }
}

@Composable
private fun DemoListSection(
    items: LazyPagingItems<DemoResponse>,
    isSingleFieldMode: Boolean,
    getEnrichedResponses: (DemoResponse) -> List<EnrichedFieldResponse>,
    paddingValues: PaddingValues,
    onResponseClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    questionMsg: String
) {


    // Scroll position lives only as long as this section is composed; it resets if the count drops
    // to zero and the section is removed.
    val listState = rememberLazyListState()



    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(MaterialTheme.colorScheme.surface),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {

        // In single-field mode a header row with the question comes first. The response block
        // below still numbers its own indices from 0, so labels stay "1.", "2.", and so on.
        if (isSingleFieldMode) {
            item {
                // Html.fromHtml drops the markup and trim removes the trailing newlines that block
                // tags add; for example, "<p><b>City</b></p>" shows as "City".
                val cleanHtmlText = Html.fromHtml(questionMsg).toString().trim()
                Text(
                    text = cleanHtmlText,
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .semantics {
                            heading()  // For accessibility
                        },
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onSurface,

                    )
            }
        }

        // Each key joins the first field's id with the row index; fieldId "1" at index 3 gives "1
        // 3". Adding the index keeps keys distinct even when several rows share the same first
        // fieldId.
        items(
            count = items.itemCount,
            key = { index ->
                val item = items[index]
                item?.response?.firstOrNull()?.fieldId.let { "$it $index" } ?: index.toString()
            }
        ) { index ->
            val item = items[index]
            // A null entry is a placeholder for a page that has not loaded yet; it renders
            // nothing, not even a divider.
            if (item != null) {
                if (isSingleFieldMode) {
                    SimpleDemoItem(
                        i = index,
                        response = item,
                        onClick = { onResponseClick(item.responseId) }
                    )
                } else {
                    DetailedDemoItem(
                        i = index,
                        response = item,
                        getEnrichedResponses = getEnrichedResponses,
                        onClick = { onResponseClick(item.responseId) }
                    )
                }
                // A divider follows every loaded row, including the last one.
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }
        }


    }
}

@Composable
internal fun SimpleDemoItem(
    i: Int,
    response: DemoResponse,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Only the first field's answer is shown. An empty field list gives "", so the row reads just
    // "1. ".
    val responseText = remember(response) { response.response.firstOrNull()?.response ?: "" }
    // i is zero-based, so index 0 with answer "Basel" shows "1. Basel".
    val fullText = remember(i, responseText) { "${i + 1}. $responseText" }
    // This becomes the column's spoken label, for example "Response: 1. Basel".
    val description = remember(fullText) { "Response: $fullText" }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .semantics {
                contentDescription = description  // For screen readers
                heading()  // Helps with navigation
            },
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = fullText,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp

        )

        ViewResponseLink(onClick = onClick)
    }
}

@Composable
internal fun DetailedDemoItem(
    i: Int,
    response: DemoResponse,
    getEnrichedResponses: (DemoResponse) -> List<EnrichedFieldResponse>,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Memoize the expensive computation
    val enrichedResponses = remember(response) {
        // Recomputed only when the response object changes; passing a different function with the
        // same response reuses the cached list.
        getEnrichedResponses(response)
    }

    // Accessible description for screen readers
    val itemDescription = remember(enrichedResponses) {
        "Response ${i + 1} with ${enrichedResponses.size} fields"
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .semantics {
                // With i = 1 and three enriched fields, screen readers hear "Response 2 with 3
                // fields".
                contentDescription = itemDescription
                heading()
            },
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Response ${i + 1}",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )

        // One row per enriched field. An empty list, as in the previews, leaves only the title and
        // the link.
        enrichedResponses.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp)
            ) {
                // The fixed 100dp width lines up every value in one column; a longer field name
                // wraps inside that width.
                Text(
                    text = "${item.fieldName}:",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    modifier = Modifier.width(100.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // weight(1f) gives the value all the row width left after the label and the 8dp
                // spacer, so long answers wrap there.
                Text(
                    text = item.response,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.weight(1f)
                )
            }
        }

        ViewResponseLink(onClick = onClick)

    }
}

@Composable
private fun ViewResponseLink(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding in the chain, so the touch area includes the padding around
    // the text.
    Text(
        text = stringResource(id = com.zoho.survey.resources.R.string.view_response_title),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(top = 2.dp, end = 4.dp, bottom = 2.dp)
    )
}


// Preview for SimpleDemoItem
@Preview(showBackground = true)
@Composable
private fun SimpleDemoItemPreview() {
    MaterialTheme {
        // Uses one field with answer "Basel" at index 0, so the preview shows "1. Basel" above the
        // link.
        SimpleDemoItem(
            i = 0,
            response = DemoResponse(
                response = listOf(
                    DemoFieldResponse(
                        fieldId = "1",
                        response = "Basel"
                    )
                ),
                responseId = "321",

                ),
        )
    }
}

// Preview for DetailedDemoItem
@Preview(showBackground = true)
@Composable
private fun DetailedDemoItemPreview() {
    MaterialTheme {
        // Enrichment returns an empty list here, so the preview shows only "Response 1" and the
        // link.
        DetailedDemoItem(
            i = 0,
            response = DemoResponse(
                response = listOf(
                    DemoFieldResponse(
                        fieldId = "1",
                        response = "Basel"
                    )
                ),
                responseId = "321",

                ),
            getEnrichedResponses = { emptyList() }
        )
    }
}

// Preview showing the component in dark theme
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun DetailedDemoItemDarkPreview() {
    MaterialTheme {
        // Surface supplies the theme's background and content colors, so the night-mode preview
        // shows the real contrast.
        Surface {
            DetailedDemoItem(
                i = 1,
                response = DemoResponse(
                    response = listOf(
                        DemoFieldResponse(
                            response = "Singapore",
                            fieldId = "543"
                        )
                    ),
                    responseId = "123",

                    ),
                getEnrichedResponses = { emptyList() }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SimpleDemoItemLargeFontPreview() {
    MaterialTheme {
        SimpleDemoItem(
            i = 0,
            response = DemoResponse(
                response = listOf(
                    DemoFieldResponse(
                        response = "What is your favorite color?",
                        fieldId = "7899"
                    )
                ),
                responseId = "765",


                ),

        )
    }
}
