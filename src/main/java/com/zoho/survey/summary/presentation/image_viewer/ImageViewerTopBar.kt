/*
 * Builds the image viewer's top app bar with a white title, a close icon on the left and a
 * download image on the right, over the primary color from the survey list module's resources. It
 * holds no state: each button just calls the lambda the caller passes in.
 */
package com.zoho.survey.summary.presentation.image_viewer

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.zoho.survey.summary.R

/**
 * TopAppBar is experimental in Material 3, so calling it needs this opt-in.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ImageViewerTopBar(title: String, onCloseClicked: () -> Unit, onDownloadClicked: () -> Unit) {
  TopAppBar(title = {
    Text(
      text = title, color = colorResource(id = R.color.white),

      style = MaterialTheme.typography.titleMedium
    )
  }, navigationIcon = {
    IconButton(onClick = onCloseClicked) {
      Icon(
        Icons.Default.Close,
        contentDescription = "Back",
        tint = colorResource(id = R.color.white)
      )
    }
  }, actions = {
    IconButton(
      onClick = onDownloadClicked,
    ) {
      // Image rather than Icon, so the drawable keeps its own colors and gets no tint.
      Image(
        painter = painterResource(id = R.drawable.ic_download),
        contentDescription = "Download"
      )
    }
  }, colors = TopAppBarDefaults.topAppBarColors(
    containerColor = colorResource(
      id = com.zoho.survey.surveylist.R.color.colorPrimary
    )
  )
  )
}

@Preview
@Composable
fun ImageViewerTopBarPreview() {
  // The empty lambdas make both buttons do nothing in the preview.
  ImageViewerTopBar("Demo test", {}, {})
}
