/*
 * Shows one heat-map question as a list of respondents, each with a thumbnail of the question
 * image and small dots where they clicked. Tapping a thumbnail opens a dialog with the same image
 * and larger numbered markers. The screen collects state from the view model and passes it to a
 * stateless content composable, which keeps only the selected click list as local state.
 * ClickMarkers turns each click's percentage position into an offset within the image box, and
 * both the thumbnails and the dialog use it. While state is loading, only a spinner is shown.
 */
package com.zoho.survey.summary.presentation.filling_response.heatmap

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zoho.survey.summary.domain.model.fillingresponse.heatmap.HeatMapClick
import com.zoho.survey.summary.presentation.filling_response.FillingRespTopAppBar
import com.zoho.survey.summary.presentation.heatmap.HeatMapImageBox

/**
 * Default marker size, used in the dialog; it is also the threshold at or above which a marker
 * shows its click number.
 */
private val MARKER_SIZE = 28.dp

@Composable
fun FillingRespHeatMapScreen(
    navController: NavHostController,
    model: FillingRespHeatMapViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {

    // Recomposes on each new state while the lifecycle is at least started; the content below sees
    // only the plain state value.
    val state by model.state.collectAsStateWithLifecycle()

    FillingRespHeatMapContent(
        state = state,
        onBack = { navController.popBackStack() },
        modifier = modifier
    )
}

@Composable
private fun FillingRespHeatMapContent(
    state: FillingRespHeatMapState,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Click list of the tapped respondent, where null means no dialog; it is held with remember,
    // so a configuration change clears it.
    val expandedClicks = remember { mutableStateOf<List<HeatMapClick>?>(null) }
    // The shared top bar is reused with search hidden and its text and search callbacks as no-ops;
    // closing it pops the back stack.
    Scaffold(
        modifier = modifier.navigationBarsPadding(),
        topBar = {
            val focusRequesters = remember { FocusRequester() }
            FillingRespTopAppBar(
                focusRequester = focusRequesters,
                onTextChange = {},
                onSearchClicked = {},
                onCloseClicked = onBack,
                onTextCleared = {},
                showSearchButton = false
            )
        },
    ) { innerPadding ->
        if (state.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {

            // The dialog is composed alongside the list whenever a click list is selected, and
            // dismissing it clears the selection.
            expandedClicks.value?.let { clicks ->
                Dialog(onDismissRequest = { expandedClicks.value = null }) {
                    HeatMapImageBox(
                        imageUrl = state.imageUrl,
                        modifier = Modifier.clip(RoundedCornerShape(12.dp))
                    ) {
                        // Uses the default MARKER_SIZE, so each marker here shows its number.
                        ClickMarkers(clicks)
                    }
                }
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.surface),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
            ) {

                item {
                    // Html.fromHtml strips markup from the question text, and trim removes the
                    // leading and trailing whitespace that conversion can leave.
                    Text(
                        text = Html.fromHtml(state.questionMessage).toString().trim(),
                        modifier = Modifier.padding(bottom = 16.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                // Keyed by responseId so item state follows its respondent when the list changes;
                // keys must be unique, as the lazy list rejects duplicates.
                itemsIndexed(state.respondents, key = { _, it -> it.responseId }) { index, clicks ->
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Numbering is 1-based, so index 0 shows "1.".
                        Text(
                            text = "${index + 1}.",
                            modifier = Modifier.width(32.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )

                        HeatMapImageBox(
                            imageUrl = state.imageUrl,
                            modifier = Modifier
                                .width(THUMBNAIL_WIDTH)
                                .clickable(onClickLabel = "View heat map image") {
                                    // Storing this respondent's clicks makes the dialog appear on
                                    // the next recomposition.
                                    expandedClicks.value = clicks.clicks
                                }
                        ) {
                            // THUMBNAIL_MARKER_SIZE is below MARKER_SIZE, so thumbnails get plain
                            // unnumbered dots.
                            ClickMarkers(clicks.clicks, THUMBNAIL_MARKER_SIZE)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ClickMarkers(
    clicks: List<HeatMapClick>,
    clickMarkerSize: Dp = MARKER_SIZE
) {
    // Fills the image box it is placed in and exposes its maximum width and height, so percentages
    // can be converted to dp.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Percentages run 0–100 across the box. For a 120 dp wide thumbnail with 10 dp markers,
        // xPercent 50 gives 60 − 5 = 55 dp, so the dot's centre sits at the midpoint. Clicks near
        // an edge leave part of the marker outside the box.
        clicks.forEach { click ->

            // Centre the marker on the clicked position
            val startX = maxWidth * (click.xPercent / 100f) - clickMarkerSize / 2
            val startY = maxHeight * (click.yPercent / 100f) - clickMarkerSize / 2

            // offset shifts drawing without changing layout, so markers may overlap each other
            // freely; a white ring keeps black dots visible on dark image areas.
            Box(
                modifier = Modifier
                    .offset(startX, startY)
                    .size(clickMarkerSize)
                    .background(Color.Black, CircleShape)
                    .border(2.dp, Color.White, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The number is drawn only at MARKER_SIZE or larger; the 10 dp thumbnail markers
                // fail this check.
                if (clickMarkerSize >= MARKER_SIZE) {
                    Text(
                        text = click.number.toString(),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Marker size for list thumbnails; being below MARKER_SIZE means these markers show no number.
 */
internal val THUMBNAIL_MARKER_SIZE = 10.dp

/**
 * Fixed width of each list thumbnail; marker positions scale to whatever size the image box takes.
 */
internal val THUMBNAIL_WIDTH = 120.dp
