package com.zoho.survey.surveylist.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.zoho.survey.authentication.network.IamResult
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.surveylist.R
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class ImageUtils @Inject constructor (private val iamRepository: IamRepository) {
    @Composable
    fun LoadImage(
        imageUrl: String,
        placeholder: Painter = painterResource(id = R.drawable.ic_image_placeholder),
        failed: Painter = painterResource(id = R.drawable.ic_image_failed),
        modifier: Modifier ,
        contentDescription: String? = null
    ) {
        // Blocks until the token fetch leaves the loading state
        val tokenResult = remember (this){
            // runBlocking holds the composing thread until the first non-Loading result arrives.
            // remember(this) keeps that result for as long as this ImageUtils instance stays the
            // key.
            runBlocking { iamRepository.fetchAccessToken().first{it != IamResult.Loading} }
        }
        when (tokenResult) {

            is IamResult.Success -> {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = contentDescription,
                    modifier = modifier,
                    placeholder = placeholder,
                    error = failed // Optional error handling
                )
            }

            is com.zoho.survey.authentication.network.IamResult.Error -> {
                // This runs in the composable body, so it repeats on every recomposition that
                // lands in the Error branch.
                iamRepository.handleErrorCodes(iamRepository, tokenResult.exception )
                AsyncImage(
                    model = painterResource(R.drawable.ic_image_failed),
                    contentDescription = contentDescription,
                    modifier = modifier
                )
            }
            else -> {
                // Any result other than Success or Error shows the placeholder drawable.
                AsyncImage(
                    model = painterResource(R.drawable.ic_image_placeholder),
                    contentDescription = contentDescription,
                    modifier = modifier
                )
            }
        }

    }
}
