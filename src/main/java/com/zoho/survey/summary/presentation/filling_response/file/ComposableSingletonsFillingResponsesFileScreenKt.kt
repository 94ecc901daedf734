/*
 * Holds three composable lambdas, each rendering FileItem with identical fixed input: index 0 and
 * a FileResponse wrapping one FileFieldResponse that lists a single file, document.pdf, at a
 * relative path. Both click callbacks discard their two arguments and do nothing, so tapping the
 * image or download action has no effect. The lambdas share no state, so they can be invoked in
 * any order.
 */
package com.zoho.survey.summary.presentation.filling_response.file

import androidx.compose.runtime.Composable
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileDetailsResponse
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileFieldResponse
import com.zoho.survey.summary.domain.model.fillingresponse.file.FileResponse

/**
 * Index 0 is passed positionally, while the remaining arguments are named.
 */
internal val fileItemLambda1: @Composable () -> Unit = {
    FileItem(
        0,
        response = FileResponse(
            listOf(
                FileFieldResponse(
                    response = listOf(
                        FileDetailsResponse(
                            name = "document.pdf",
                            url = "/files/doc_001.pdf"
                        )
                    )
                )
            )
        ),
        onImageClicked = { _, _ -> },
        onDownloadClicked = { _, _ -> })
}

/**
 * Identical to fileItemLambda1; each invocation builds new FileResponse, FileFieldResponse and
 * FileDetailsResponse objects.
 */
internal val fileItemLambda2: @Composable () -> Unit = {
    FileItem(
        0,
        response = FileResponse(
            listOf(
                FileFieldResponse(
                    response = listOf(
                        FileDetailsResponse(
                            name = "document.pdf",
                            url = "/files/doc_001.pdf"
                        )
                    )
                )
            )
        ),
        onImageClicked = { _, _ -> },
        onDownloadClicked = { _, _ -> })
}

/**
 * Also identical to fileItemLambda1.
 */
internal val fileItemLambda3: @Composable () -> Unit = {
    FileItem(
        0,
        response = FileResponse(
            listOf(
                FileFieldResponse(
                    response = listOf(
                        FileDetailsResponse(
                            name = "document.pdf",
                            url = "/files/doc_001.pdf"
                        )
                    )
                )
            )
        ),
        onImageClicked = { _, _ -> },
        onDownloadClicked = { _, _ -> })
}
