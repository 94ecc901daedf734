/*
 * Holds three composable lambdas that each render one SignatureItem from the same fixed sample: a
 * name plus a relative image path, at index 0. None reads input or shares state, so they can run
 * in any order, and each call builds a fresh SignatureResponse.
 */
package com.zoho.survey.summary.presentation.filling_response.signature

import androidx.compose.runtime.Composable
import com.zoho.survey.summary.domain.model.fillingresponse.signature.SignatureFieldResponse
import com.zoho.survey.summary.domain.model.fillingresponse.signature.SignatureResponse

/**
 * Both click callbacks take two arguments, ignore them and return Unit, so tapping the image or
 * the download control does nothing.
 */
internal val signatureItemLambda1: @Composable () -> Unit = {
    SignatureItem(
        index = 0,
        response = SignatureResponse(
            response = SignatureFieldResponse(
                name = "Customer Signature",
                url = "/signatures/sig_001.png"
                )
            ),
        onImageClick = { _, _ -> Unit },
        onDownloadClick = { _, _ -> Unit }
        )
}

/**
 * Matches signatureItemLambda1 argument for argument, but editing one lambda does not change the
 * others.
 */
internal val signatureItemLambda2: @Composable () -> Unit = {
    SignatureItem(
        index = 0,
        response = SignatureResponse(
            response = SignatureFieldResponse(
                name = "Customer Signature",
                url = "/signatures/sig_001.png"
                )
            ),
        onImageClick = { _, _ -> Unit },
        onDownloadClick = { _, _ -> Unit }
        )
}

/**
 * Uses the same sample data again, and index stays 0 instead of following the lambda's position.
 */
internal val signatureItemLambda3: @Composable () -> Unit = {
    SignatureItem(
        index = 0,
        response = SignatureResponse(
            response = SignatureFieldResponse(
                name = "Customer Signature",
                url = "/signatures/sig_001.png"
                )
            ),
        onImageClick = { _, _ -> Unit },
        onDownloadClick = { _, _ -> Unit }
        )
}
