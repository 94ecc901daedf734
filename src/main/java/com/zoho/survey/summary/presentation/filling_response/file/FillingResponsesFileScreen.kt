/*
 * Shows a paged list of files uploaded as answers to one survey question, with a search bar,
 * previews, downloads and links to each full response. FillingRespFileScreen takes the paging flow
 * from FillingRespFileViewModel, sends one analytics event, and turns search, clear and back
 * actions into writes to the view model's searchkey followed by getFillingDemoList.
 * FillingRespFileContent holds only layout: a top bar and, once any item has loaded,
 * FileListSection. Each row is a FileItem made of a FileThumbnail and a FileDetails column. Image
 * taps open the image viewer, downloads go through a permission launcher to
 * ImageViewModel.downloadFile, and "view response" opens the individual report.
 */
package com.zoho.survey.summary.presentation.filling_response.file

import android.content.res.Configuration
import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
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
import coil.compose.AsyncImage
import com.zoho.survey.authentication.constants.BuildConstants
import com.zoho.survey.core.navigation.Destinations
import com.zoho.survey.core.util.AppticsUtil
import com.zoho.survey.core.util.FileUtils
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.core.util.PermissionUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.summary.R
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileDetailsResponse
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileFieldResponse
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileResponse
import com.zoho.survey.summary.presentation.filling_response.FillingRespTopAppBar
import com.zoho.survey.summary.presentation.image_viewer.ImageViewModel
import org.json.JSONObject

/**
 * Both view models come from Hilt by default, so the screen owns no data of its own beyond a
 * remembered focus requester and the download launcher.
 */
@Composable
fun FillingRespFileScreen(
    navController: NavHostController,
    fillingRespFileViewModel: FillingRespFileViewModel = hiltViewModel(),
    imageViewModel: ImageViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    // remember keeps one FocusRequester across recompositions, so the search field in the top bar
    // stays bound to the same requester.
    val requester = remember { FocusRequester() }
    // Subscribes to the view model's paging flow; itemCount and indexed reads below come from this
    // object and recompose as pages arrive.
    val lazyPagingItems = fillingRespFileViewModel.fillingRespList.collectAsLazyPagingItems()

    // Keyed on Unit, so the event is built and sent once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        val eventDetails = JSONObject()
        // If a put throws, the error is reported and the event is still sent below with whichever
        // fields were added before the failure.
        try {
            eventDetails.put("name", "v2_show_filling_responses_file")
            eventDetails.put("surveyId", fillingRespFileViewModel.surveyId)
            eventDetails.put("questionIds", fillingRespFileViewModel.questionId)
        } catch (e: Exception) {
            AppticsUtil.trackUnHandledException(e)
            LoggerUtil.logException(e)
        }
        AppticsUtil.trackEvent("v2_show_filling_responses_file", "v2_filling_responses", eventDetails)
    }

    // The launcher is remembered by the composable; the download is started only from the block
    // handed to its invoke call.
    val downloadRequestPermission = PermissionUtil.rememberDownloadPermissionLauncher()

    FillingRespFileContent(
        modifier = modifier,
        requester = requester,
        lazyPagingItems = lazyPagingItems,
        onSearchValueChanged = { fillingRespFileViewModel.searchkey.value = it },
        onSearch = { fillingRespFileViewModel.getFillingDemoList() },
        onBackClicked = {
            if (!fillingRespFileViewModel.searchkey.value.isNullOrEmpty()) {
                fillingRespFileViewModel.searchkey.value = ""
                fillingRespFileViewModel.getFillingDemoList()
            } else {
                navController.popBackStack()
            }
        },
        onClearClicked = {
            fillingRespFileViewModel.searchkey.value = ""
            fillingRespFileViewModel.getFillingDemoList()
        },
        onImageClicked = { url, fileName ->
            navController.navigate(Destinations.ImageViewer.passId(url, fileName))
        },
        onDownloadClicked = { url, fileName ->
            downloadRequestPermission.invoke {
                // The download starts only inside the launcher's callback, never straight from the
                // click.
                imageViewModel.downloadFile(url, fileName)
            }
        },
        onViewResponseClicked = { responseId ->
            navController.navigate(
                Destinations.IndividualReport.passId(
                    fillingRespFileViewModel.isShared,
                    fillingRespFileViewModel.surveyId,
                    "Empty", responseId
                )
            )
        },
        s = fillingRespFileViewModel.questionMsg.value
    )
}

/**
 * Stateless layout: all data and actions arrive as parameters, so it can be driven without a view
 * model.
 */
@Composable
private fun FillingRespFileContent(
    modifier: Modifier = Modifier,
    requester: FocusRequester,
    s: String,
    lazyPagingItems: LazyPagingItems<FileResponse>,
    onSearchValueChanged: (String) -> Unit,
    onSearch: (String) -> Unit,
    onBackClicked: () -> Unit,
    onClearClicked: () -> Unit,
    onImageClicked: (String, String) -> Unit,
    onDownloadClicked: (String, String) -> Unit,
    onViewResponseClicked: (String) -> Unit
) {
    // derivedStateOf turns the item count into a boolean, so the body recomposes only when it
    // flips, not on each page load. It is true once at least one item is loaded.
    val isEmptyState by remember {
        derivedStateOf {
            lazyPagingItems.itemCount > 0
        }
    }

    // The top bar's text, search, close and clear events go straight to the callbacks passed in.
    Scaffold(
        modifier = modifier,
        topBar = {
            FillingRespTopAppBar(
                focusRequester = requester,
                onTextChange = onSearchValueChanged,
                onSearchClicked = onSearch,
                onCloseClicked = onBackClicked,
                onTextCleared = onClearClicked
            )
        }
    ) { innerPadding ->
        if (isEmptyState) {
            // With zero loaded items the Scaffold body is left empty, so no header or rows are
            // drawn.
            FileListSection(
                lazyPagingItems = lazyPagingItems,
                values = innerPadding,
                onImageClicked = onImageClicked,
                onDownloadClicked = onDownloadClicked,
                onViewResponseClicked = onViewResponseClicked,
                s = s
            )
        }

    }
}

/**
 * One lazy column holds a header item with the question text, then one row per paged item.
 */
@Composable
private fun FileListSection(
    modifier: Modifier = Modifier,
    lazyPagingItems: LazyPagingItems<FileResponse>,
    values: PaddingValues,
    s: String,
    onImageClicked: (String, String) -> Unit,
    onDownloadClicked: (String, String) -> Unit,
    onViewResponseClicked: (String) -> Unit
) {
    // The remembered list state keeps the scroll position across recompositions of this section.
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(values)
            .background(MaterialTheme.colorScheme.surface),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // The header is a separate item, so the paged rows start at list position one while their
        // index still counts from zero in the paging data.
        item {
            // Html.fromHtml parses the question's markup, toString drops the styling, and trim
            // removes surrounding whitespace such as trailing newlines from block tags; "<p>Upload
            // your CV</p>" becomes "Upload your CV".
            val title = Html.fromHtml(s).toString().trim()
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .semantics {
                        // Marking the title as a heading lets screen readers jump to it.
                        heading()
                    },
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleLarge
            )
        }
        // The key joins the first file id with the index, so keys stay distinct when ids are null
        // or repeated; id "123" at index 0 gives "123 0", a null id at index 3 gives "null 3".
        // Indexed reads on LazyPagingItems also tell Paging which positions are being accessed.
        items(
            count = lazyPagingItems.itemCount,
            key = { index ->
                val responseId = lazyPagingItems[index]?.response?.firstOrNull()?.response?.firstOrNull()?.fileid
                "$responseId $index"
            }
        ) { index ->
            lazyPagingItems[index]?.let { response ->
                FileItem(
                    index = index,
                    response = response,
                    onImageClicked = onImageClicked,
                    onDownloadClicked = onDownloadClicked,
                    onViewResponseClicked = { onViewResponseClicked(response.responseId) }
                )

                // The divider sits inside the let, so null placeholder slots draw neither a row
                // nor a divider.
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }
        }
    }
}

/**
 * Public so the previews can render one row with sample data.
 */
@Composable
fun FileItem(
    index: Int,
    response: FileResponse,
    onImageClicked: (String, String) -> Unit,
    onDownloadClicked: (String, String) -> Unit,
    onViewResponseClicked: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Only the first field and that field's first file are shown; if either list is empty the
    // function returns and the row emits nothing.
    val responseData = response.response.firstOrNull()?.response?.firstOrNull() ?: return
    // The stored url is appended to the base URL constant to form the address used for preview,
    // viewer and download.
    val imgUrl = BuildConstants.zs_SURVEY_IMAGE_URL + responseData.url
    val originalFileName = responseData.name
    // ifEmpty swaps only an empty name for the default string resource; a name of spaces is kept.
    val fileName = originalFileName.ifEmpty {
        StringUtils.getStringVal(R.string.default_image_prefix)
    }

    // Rows are numbered from one: index 2 with "DesignMockup.fig" gives "3. DesignMockup.fig".
    val title = "${index + 1}. $fileName"
    // The image check runs on the displayed name, which may be the default prefix.
    val isImage = FileUtils.isImageFile(fileName)
    // The model is either the URL string or a drawable resource id; AsyncImage accepts either.
    val imageLoad = if (isImage) imgUrl else R.drawable.ic_file_type
    val contentDesc = "File response: $title"

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .semantics {
                this.contentDescription = contentDesc
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The click handler acts only for images, and FileThumbnail also turns clicking off when z
        // is false.
        FileThumbnail(
            model = imageLoad,
            s = fileName,
            z = isImage,
            onClick = {
                if (isImage) {
                    onImageClicked(imgUrl, fileName)
                }
            }
        )

        // Download always uses the built URL and display name, whatever the file type.
        FileDetails(
            title = title,
            url = imgUrl,
            name = fileName,
            onDownload = { onDownloadClicked(imgUrl, fileName) },
            onView = onViewResponseClicked
        )
    }
}

/**
 * Stacks the numbered title and two text links, one to download and one to open the response.
 */
@Composable
private fun FileDetails(
    modifier: Modifier = Modifier,
    title: String,
    url: String,
    name: String,
    onDownload: () -> Unit,
    onView: () -> Unit
) {
    // Strings and colour are read from resources during composition, so they follow the current
    // locale and configuration.
    val downloadText = stringResource(R.string.download)
    val viewText = stringResource(R.string.view_response_title)
    val downloadColor = colorResource(R.color.filter_added_bg)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            style = MaterialTheme.typography.bodyLarge
        )

        // onClickLabel names the file in the accessibility action, so "Download" links on
        // different rows are told apart.
        Text(
            modifier = Modifier.clickable(
                onClickLabel = "Download $name",
                onClick = onDownload
            ),
            text = downloadText,
            color = downloadColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )

        // The link colour is onSurfaceVariant at 70 percent alpha, which makes it less prominent
        // than the download link.
        Text(
            modifier = Modifier.clickable(onClick = onView),
            text = viewText,
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Draws a 50dp thumbnail; z selects the description and whether it can be clicked.
 */
@Composable
private fun FileThumbnail(
    modifier: Modifier = Modifier,
    model: Any?,
    s: String,
    z: Boolean,
    onClick: () -> Unit
) {
    // The description says whether a preview image or a generic file icon is shown, and includes
    // the name.
    val contentDesc = if (z) "Image preview for $s" else "File icon for $s"
    val errorPainter = painterResource(R.drawable.ic_image_failed)
    val placeholderPainter = painterResource(R.drawable.ic_image_placeholder)

    // The placeholder shows while loading and the error painter replaces it if loading fails.
    AsyncImage(
        modifier = modifier
            .size(50.dp)
            .clickable(
                enabled = z,
                onClickLabel = if (z) "View file" else null,
                onClick = onClick
            ),
        model = model,
        contentDescription = contentDesc,
        placeholder = placeholderPainter,
        error = errorPainter
    )
}

/**
 * Each preview builds a response with one field holding one file, which is the only shape FileItem
 * reads.
 */
@Preview(name = "Light Mode", showBackground = true, showSystemUi = true)
@Composable
private fun FileItemPreview() {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            val sampleFileResponse = FileResponse(
                response = listOf(
                    FileFieldResponse(
                        response = listOf(
                            FileDetailsResponse(
                                name = "Project Proposal.pdf",
                                url = "/sample/path/proposal.pdf",
                                fileid = "123"
                            )
                        )
                    )
                )
            )
            FileItem(
                index = 0,
                response = sampleFileResponse,
                onImageClicked = { _, _ -> },
                onDownloadClicked = { _, _ -> },
                onViewResponseClicked = {}
            )
        }
    }
}

/**
 * Renders with the night UI mode set, so it shows the row under the dark configuration.
 */
@Preview(name = "Dark Mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES, showSystemUi = true)
@Composable
private fun FileItemDarkPreview() {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            val sampleFileResponse = FileResponse(
                response = listOf(
                    FileFieldResponse(
                        response = listOf(
                            FileDetailsResponse(
                                name = "DesignMockup.fig",
                                url = "/sample/path/design.fig",
                                fileid = "789"
                            )
                        )
                    )
                )
            )
            FileItem(
                index = 2,
                response = sampleFileResponse,
                onImageClicked = { _, _ -> },
                onDownloadClicked = { _, _ -> },
                onViewResponseClicked = {}
            )
        }
    }
}

/**
 * A 1.5 font scale checks how a long file name and the links wrap at larger text sizes.
 */
@Preview(name = "Large Font", showBackground = true, fontScale = 1.5f, showSystemUi = true)
@Composable
private fun FileItemLargeFontPreview() {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            val sampleFileResponse = FileResponse(
                response = listOf(
                    FileFieldResponse(
                        response = listOf(
                            FileDetailsResponse(
                                name = "Financial_Report_Q3_2023.pdf",
                                url = "/sample/path/report.pdf",
                                fileid = "101"
                            )
                        )
                    )
                )
            )
            FileItem(
                index = 3,
                response = sampleFileResponse,
                onImageClicked = { _, _ -> },
                onDownloadClicked = { _, _ -> },
                onViewResponseClicked = {}
            )
        }
    }
}
