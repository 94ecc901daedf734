package com.zoho.survey.summary.presentation.image_viewer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zoho.survey.core.util.PermissionUtil
import com.zoho.survey.summary.R

@Composable
fun ImageViewerScreen(
  navController: NavController,
  model: ImageViewModel = hiltViewModel()
) {

  // Set by the download button. The permission-wrapped download starts when this block enters the
  // composition, not inside the click handler.
  var downloadRequested by remember { mutableStateOf(false) }
  if (downloadRequested) {
    PermissionUtil.downloadFileWithPermission {
      model.downloadFile()
    }
    // Cleared in the same pass so the block leaves the composition again and the next click
    // makes the next call.
    downloadRequested = false
  }

  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

    val imageName = model.imageName
    ImageViewerTopBar(
      title = imageName,
      onCloseClicked = {
        navController.popBackStack()
      },
      onDownloadClicked = {
        // The permission-checked download runs on the next composition
        downloadRequested = true
      }
    )

    // Coil shows the placeholder while loading and the error drawable if the URL fails to load.
    AsyncImage(
      modifier = Modifier
        .align(Alignment.Center)
        .fillMaxSize(),
      model = ImageRequest.Builder(LocalContext.current).data(model.imageUrl).error(
        R.drawable.ic_image_failed
      ).placeholder(
        R.drawable.ic_image_placeholder
      ).build(), contentDescription = null
    )
  }
}
