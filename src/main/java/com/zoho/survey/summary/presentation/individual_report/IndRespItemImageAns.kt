/*
 * Shows an image answer as a row with a 68dp thumbnail on the left and the image name on the
 * right. Coil loads the thumbnail asynchronously from imageURL, showing a placeholder while it
 * loads and a failure drawable if the load fails. Tapping the thumbnail calls onImageClick with
 * the URL first and the name second.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zoho.survey.summary.R

@Composable
fun IndRespItemImageAns(
    imageName : String,
    imageURL : String,
    onImageClick : (String, String) -> Unit
) {
    AnswerSection(modifier = Modifier.padding(bottom = 8.dp)) {
        AnswerValueContainer(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val context = LocalContext.current
                val imageRequest = ImageRequest.Builder(context)
                    .data(imageURL)
                    .error(R.drawable.ic_image_failed)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .build()
                // Keying remember on all three inputs rebuilds the click lambda whenever the
                // callback, URL or name changes, so a tap never reports stale values.
                val onClick = remember(onImageClick, imageURL, imageName) {
                    { onImageClick(imageURL, imageName) }
                }
                // The modifier order matters: clipping before clickable keeps the touch ripple
                // inside the rounded shape instead of the full square.
                val imageModifier = Modifier
                    .size(68.dp)
                    .clip(MaterialTheme.shapes.small)
                    .clickable(onClick = onClick)
                // Crop fills the whole 68dp square and trims the overflow, and the name doubles as
                // the accessibility description.
                AsyncImage(
                    modifier = imageModifier,
                    model = imageRequest,
                    contentDescription = imageName,
                    contentScale = ContentScale.Crop
                )
                // weight(1f) gives the text only the width left after the image and the 12dp gap,
                // so a long name wraps rather than pushing the image.
                Text(
                    modifier = Modifier.weight(1f),
                    text = imageName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

@Preview
@Composable
fun IndRespItemImageAnsPreview() {
    // The preview supplies fixed sample values and a no-op click handler.
    IndRespItemImageAns(
        imageName = "Header title",
        imageURL = "null",
        onImageClick = { _, _ -> }
    )
}
