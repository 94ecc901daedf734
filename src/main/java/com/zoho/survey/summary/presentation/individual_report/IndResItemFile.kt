/*
 * Renders one file answer in an individual response report as a row with a 48dp thumbnail or
 * generic file icon on the left, then the file name and two text buttons. No state is held, and
 * every click hands the same (imageURL, imageName) pair to a callback. The thumbnail, the icon and
 * "View file" all go to onFirstClick, while "Download" goes to onSecondClick. When showImage is
 * true, the picture is loaded asynchronously by Coil from imageURL.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zoho.survey.summary.R

/**
 * Both callbacks default to no-ops, so a caller that passes neither gets a row whose taps do
 * nothing. Arguments always arrive in the order URL, then name.
 */
@Composable
fun IndResItemFile(
    imageName: String,
    imageURL: String,
    showImage: Boolean,
    onFirstClick: (String, String) -> Unit = { _, _ -> },
    onSecondClick: (String, String) -> Unit = { _, _ -> },
) {

    AnswerSection {
        AnswerValueContainer(Modifier.fillMaxWidth()) {
            // Top alignment keeps the 48dp thumbnail level with the file name when the text column
            // grows taller than the image.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                if (showImage) {
                    // The context is read only in this branch because the icon branch does not
                    // need to build an image request.
                    val context = LocalContext.current
                    // The placeholder shows while the request is pending and the error drawable
                    // replaces it if loading fails. ContentScale.Fit keeps the whole image inside
                    // the 48dp box rather than cropping it.
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(imageURL)
                            .error(R.drawable.ic_image_failed)
                            .placeholder(R.drawable.ic_image_placeholder)
                            .build(),
                        contentDescription = "Signature",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(shape = MaterialTheme.shapes.small)
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.outlineVariant,
                                shape = MaterialTheme.shapes.small
                            )
                            .clickable { onFirstClick(imageURL, imageName) },
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    // Modifier order matters here. Clip, border and clickable apply to the full
                    // 48dp box, and the padding added last shrinks only the drawn icon, to 48
                    // minus 2 times 10, or 28dp.
                    Icon(
                        painter = painterResource(R.drawable.ic_file_type),
                        contentDescription = "file icon",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(shape = MaterialTheme.shapes.small)
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.outlineVariant,
                                shape = MaterialTheme.shapes.small
                            )
                            .clickable { onFirstClick(imageURL, imageName) }
                            .padding(10.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // weight(1f) gives this column the width left after the 48dp image and the 12dp
                // gap, so a long name wraps instead of pushing the buttons off screen.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = imageName,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        // This button triggers the same action as tapping the thumbnail or icon.
                        TextButton(
                            onClick = { onFirstClick(imageURL, imageName) },
                        ) {
                            Text(
                                text = "View file",
                            )
                        }
                        // Download passes the identical URL and name pair, but to the second
                        // callback.
                        TextButton(
                            onClick = { onSecondClick(imageURL, imageName) },
                        ) {
                            Text(
                                text = "Download",
                            )
                        }
                    }
                }

            }
        }


    }
}


/**
 * The preview sets showImage to true, so it exercises the Coil branch with the default no-op
 * callbacks.
 */
@Preview
@Composable
fun IndResItemFilePreview() {
    IndResItemFile(
        imageName = "Header title",
        imageURL = "https://files.example/api/v1/private/sharedsurveys/abc123/pages/1/questions/2/responses/3",
        showImage = true
    )
}
