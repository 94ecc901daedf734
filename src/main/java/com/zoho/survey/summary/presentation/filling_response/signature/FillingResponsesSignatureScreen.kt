/*
 * Shows a paged list of signature image answers to one survey question, with search in the top
 * bar, a thumbnail and View/Download links for each entry, and a link to the full individual
 * response. FillingRespSignatureScreen collects the view model's paging flow, logs an analytics
 * event and turns navigation, search and download into plain callbacks.
 * FillingRespSignatureContent puts these in a Scaffold and shows the list only while it has items.
 * SignatureListSection puts the question first as a plain-text heading, then one SignatureItem per
 * loaded entry. SignatureItem builds the full image URL, display name and numbered title, then
 * hands them to SignatureThumbnail and SignatureDetails. Typing only sets model.searchkey; the
 * list reloads only when getFillingSignatureList is called on search, clear or back.
 */
package com.zoho.survey.summary.presentation.filling_response.signature

import android.content.res.Configuration
import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.zoho.survey.authentication.constants.BuildConstants
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.PermissionUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.fillingresponse.signature.SignatureResponse
import com.zoho.survey.summary.presentation.filling_response.FillingRespTopAppBar
import com.zoho.survey.summary.presentation.image_viewer.ImageViewModel
import org.json.JSONObject

/**
 * Screen to display Filling Responses for Signature (Graphic Signature) question.
 *
 * @param navController Navigation controller
 * @param model FillingRespSignatureViewModel
 * @param imageModel ImageViewModel for downloading
 */
@Composable
fun FillingRespSignatureScreen(
    navController: NavHostController,
    model: FillingRespSignatureViewModel = hiltViewModel<FillingRespSignatureViewModel>(),
    imageModel: ImageViewModel = hiltViewModel<ImageViewModel>(),
    modifier: Modifier = Modifier
) {
    // Held in remember so the top bar's search field keeps the same focus target across
    // recompositions.
    val requester = remember { FocusRequester() }
    // Pages load as the list scrolls, so itemCount grows over time rather than being known up
    // front.
    val fillingRespList = model.fillingRespList.collectAsLazyPagingItems()

    // Analytics: Track screen view (once per composition)
    LaunchedEffect(Unit) {
        // If building the payload throws, the error is logged and the event is still sent with
        // whatever fields were added before the failure.
        val analyticsData = JSONObject()
        try {
            analyticsData.put("name", "v2_show_filling_responses_signature")
            analyticsData.put("surveyId", model.surveyId)
            analyticsData.put("questionIds", model.questionId)
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }

        AppticsUtil.trackEvent(
            "v2_show_filling_responses_signature",
            "v2_filling_responses",
            analyticsData
        )
    }

    // Runs the given download action once the storage permission is available
    val downloadPermissionLauncher = PermissionUtil.rememberDownloadPermissionLauncher()

    // The content composable gets no view model, only values and callbacks, which is what lets the
    // previews and lower layers run without Hilt.
    FillingRespSignatureContent(
        requester = requester,
        items = fillingRespList,
        question = model.questionMsg.value,
        onSearchChange = { model.searchkey.value = it },
        onSearch = { _ -> model.getFillingSignatureList() },
        onClearSearch = {
            model.searchkey.value = ""
            model.getFillingSignatureList()
        },
        onBack = {
            if (!model.searchkey.value.isNullOrEmpty()) {
                // While a search is active, back first clears it and reloads the unfiltered list
                // instead of leaving. For example, with query "abc" the first back shows all
                // responses again and the second back pops the screen.
                model.searchkey.value = ""
                model.getFillingSignatureList()
            } else {
                navController.popBackStack()
            }
        },
        onImageClick = { imageUrl, imageName ->
            navController.navigate(Destinations.ImageViewer.passId(imageUrl, imageName))
        },
        onDownloadClick = { imageUrl, imageName ->
            downloadPermissionLauncher {
                // imageUrl here is already the full URL built in SignatureItem, not the relative
                // path from the response.
                imageModel.downloadFile(imageUrl, imageName)
            }
        },
        onResponseClick = { responseId ->
            navController.navigate(
                Destinations.IndividualReport.passId(
                    model.isShared,
                    model.surveyId,
                    "Empty",
                    responseId
                )
            )
        },
        modifier = modifier
    )
}

@Composable
private fun FillingRespSignatureContent(
    requester: FocusRequester,
    items: LazyPagingItems<SignatureResponse>,
    question: String,
    onSearchChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onClearSearch: () -> Unit,
    onBack: () -> Unit,
    onImageClick: (String, String) -> Unit,
    onDownloadClick: (String, String) -> Unit,
    onResponseClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // derivedStateOf makes the Scaffold body recompose only when the list flips between empty and
    // non-empty, not on every page load. The remember has no key, which works because
    // collectAsLazyPagingItems returns the same remembered object each time.
    val isNotEmpty = remember {
        derivedStateOf { items.itemCount > 0 }
    }

    Scaffold(
        modifier = modifier.navigationBarsPadding(),
        topBar = {
            FillingRespTopAppBar(
                focusRequester = requester,
                onTextChange = onSearchChange,
                onSearchClicked = onSearch,
                onTextCleared = onClearSearch,
                onCloseClicked = onBack
            )
        }
    ) { values ->
        if (isNotEmpty.value) {
            // With zero items, including while the first page is still loading, nothing but the
            // top bar is shown.
            SignatureListSection(
                question = question,
                items = items,
                values = values,
                onImageClick = onImageClick,
                onDownloadClick = onDownloadClick,
                onResponseClick = onResponseClick
            )
        }
    }
}

@Composable
private fun SignatureListSection(
    question: String,
    items: LazyPagingItems<SignatureResponse>,
    values: PaddingValues,
    onImageClick: (String, String) -> Unit,
    onDownloadClick: (String, String) -> Unit,
    onResponseClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll position is kept across recompositions, but only while this section stays in the
    // composition. It is lost if the list becomes empty and is then refilled.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(values)
            .background(MaterialTheme.colorScheme.surface),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // The heading is a list item, so it scrolls away with the entries. Html.fromHtml removes
        // tags and decodes entities. trim drops the newlines that block tags leave at the ends.
        item {
            // Convert HTML formatting to plain text
            val plainTextQuestion = Html.fromHtml(question).toString().trim()

            Text(
                text = plainTextQuestion, // Using plain text
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .semantics { heading() },
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }

        // Keys join the URL and the index, so they stay unique even when two responses share a URL
        // or the URL is null. For example, index 3 with no item gives the key "null 3".
        items(
            count = items.itemCount,
            key = { index ->
                val item = items[index]
                val imageUrl = item?.response?.url
                "$imageUrl $index"
            }
        ) { index ->
            val item = items[index]
            // items[index] is null for an entry whose page is not loaded yet. Such a slot renders
            // nothing, not even a divider.
            item?.let {
                // it here is the loaded SignatureResponse, so the callback receives that item's
                // responseId.
                SignatureItem(
                    index = index,
                    response = item,
                    onImageClick = onImageClick,
                    onDownloadClick = onDownloadClick,
                    onViewResponse = { onResponseClick(it.responseId) }
                )
                // A divider follows every entry, including the last one.
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }
        }

    }
}

@Composable
fun SignatureItem(
    index: Int,
    response: SignatureResponse,
    onImageClick: (String, String) -> Unit,
    onDownloadClick: (String, String) -> Unit,
    onViewResponse: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The relative url is appended to the fixed image host prefix. Keying remember on the url
    // rebuilds the string only when that url changes.
    val imageUrl = remember(response.response.url) {
        BuildConstants.zs_SURVEY_IMAGE_URL + response.response.url
    }

    // Only an empty name falls back to the default label; a name of spaces is kept as it is.
    val imageName = remember(response.response.name) {
        response.response.name.ifEmpty {
            StringUtils.getStringVal(R.string.default_image_prefix)
        }
    }

    // The title is 1-based and uses the raw name, not the fallback. Index 0 with name "sig" gives
    // "1. sig", and index 2 with an empty name gives "3. ".
    val title = remember(response.response.name, index) {
        "${index + 1}. ${response.response.name}"
    }

    // Item description for screen readers
    val itemDescription = remember(title) {
        "Signature response: $title"
    }

    // This description is set on the whole row, so screen readers announce the numbered title for
    // the entry.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .semantics { contentDescription = itemDescription },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Resolved here from a color resource and passed down, so it follows the resource's day
        // and night values rather than the Material scheme.
        val borderColor = colorResource(R.color.pg_qn_divider)

        // The thumbnail and the View link call onImageClick with the same URL and name, so both
        // open the same viewer.
        SignatureThumbnail(
            imageUrl = imageUrl,
            imageName = imageName,
            borderColor = borderColor,
            onClick = { onImageClick(imageUrl, imageName) }
        )

        SignatureDetails(
            title = title,
            imageUrl = imageUrl,
            imageName = imageName,
            onView = { onImageClick(imageUrl, imageName) },
            onDownload = { onDownloadClick(imageUrl, imageName) },
            onViewResponse = onViewResponse
        )
    }
}

@Composable
private fun SignatureThumbnail(
    imageUrl: String,
    imageName: String,
    borderColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Coil shows the placeholder while loading and the failure icon if the URL cannot be loaded.
    // The 50dp box keeps every row the same height either way.
    AsyncImage(
        model = imageUrl,
        contentDescription = "Thumbnail for $imageName",
        modifier = modifier
            .size(50.dp)
            .border(0.5.dp, borderColor)
            .clickable(
                onClickLabel = "View signature image",
                onClick = onClick
            ),
        placeholder = painterResource(R.drawable.ic_image_placeholder),
        error = painterResource(R.drawable.ic_image_failed)
    )
}

@Composable
private fun SignatureDetails(
    title: String,
    imageUrl: String,
    imageName: String,
    onView: () -> Unit,
    onDownload: () -> Unit,
    onViewResponse: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Labels and color are resolved once per composition of the details block and shared by both
    // action texts below.
    val viewLabel = stringResource(R.string.view)
    val downloadLabel = stringResource(R.string.download)
    val primaryColor = colorResource(R.color.filter_added_bg)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = title,
            fontSize = 16.sp,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The visible label is the short resource text. The click label adds the image name so
            // assistive services can tell entries apart.
            Text(
                text = viewLabel,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
                color = primaryColor,
                modifier = Modifier.clickable(
                    onClickLabel = "View $imageName",
                    onClick = onView
                )
            )

            // This only invokes the callback. The screen-level handler asks for storage permission
            // before the view model downloads anything.
            Text(
                text = downloadLabel,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
                color = primaryColor,
                modifier = Modifier.clickable(
                    onClickLabel = "Download $imageName",
                    onClick = onDownload
                )
            )
        }

        // Drawn at 70% alpha of onSurfaceVariant so this link reads as secondary to View and
        // Download.
        val viewResponseText = stringResource(R.string.view_response_title)
        Text(
            text = viewResponseText,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            modifier = Modifier.clickable(onClick = onViewResponse)
        )
    }
}

@Preview
@Composable
private fun SignatureItemPreview() {
    // The previews use a default SignatureResponse and leave onViewResponse at its no-op default.
    // The thumbnail will usually show the placeholder or failure icon, since no real image loads
    // in preview.
    MaterialTheme {
        SignatureItem(
            index = 0,
            response = SignatureResponse(),
            onImageClick = { _, _ -> },
            onDownloadClick = { _, _ -> }
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SignatureItemDarkPreview() {
    // Same item under the night UI mode, to check resource and scheme colors in dark theme.
    MaterialTheme {
        SignatureItem(
            index = 0,
            response = SignatureResponse(),
            onImageClick = { _, _ -> },
            onDownloadClick = { _, _ -> }
        )
    }
}

@PreviewFontScale
@Composable
private fun SignatureItemLargeFontPreview() {
    // Renders the item at several font scales to check that the title and link row still fit
    // beside the fixed 50dp thumbnail.
    MaterialTheme {
        SignatureItem(
            index = 0,
            response = SignatureResponse(),
            onImageClick = { _, _ -> },
            onDownloadClick = { _, _ -> }
        )
    }
}
