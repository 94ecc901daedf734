package com.zoho.survey.surveylist.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.zoho.survey.authentication.network.IamResult
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.surveylist.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

class ImageUtils @Inject constructor (private val iamRepository: IamRepository) {
    @Composable
    fun LoadImage(
        imageUrl: String,
        placeholder: Painter = painterResource(id = R.drawable.ic_image_placeholder),
        failed: Painter = painterResource(id = R.drawable.ic_image_failed),
        modifier: Modifier ,
        contentDescription: String? = null
    ) {
        // Shows the placeholder while the token fetch is still in the loading state
        val tokenResult = remember (this){
            // The first non-Loading result is collected without holding the composing thread.
            // remember(this) keeps that fetch for as long as this ImageUtils instance stays the
            // key.
            iamRepository.fetchAccessToken().filter{it != IamResult.Loading}.take(1)
        }.collectAsState(initial = IamResult.Loading).value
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
                // This runs once per error result, not on every recomposition that
                // lands in the Error branch.
                LaunchedEffect(tokenResult) {
                    iamRepository.handleErrorCodes(iamRepository, tokenResult.exception )
                }
                AsyncImage(
                    model = R.drawable.ic_image_failed,
                    contentDescription = contentDescription,
                    modifier = modifier
                )
            }
            else -> {
                // Any result other than Success or Error shows the placeholder drawable.
                AsyncImage(
                    model = R.drawable.ic_image_placeholder,
                    contentDescription = contentDescription,
                    modifier = modifier
                )
            }
        }

    }
}
