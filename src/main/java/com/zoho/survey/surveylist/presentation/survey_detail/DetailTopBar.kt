/*
 * A Material 3 top app bar for the survey detail screen, with a preview. The bar shows the given
 * title on a single line, cut short with an ellipsis, in white on the primary colour. Its
 * navigation slot holds an icon button that calls onCloseClicked when tapped.
 */
package com.zoho.survey.surveylist.presentation.survey_detail

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R

/**
 * The opt-in is required because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailTopBar(
    title: String,
    onCloseClicked: () -> Unit
){
    TopAppBar(
        title = {
            Text(
                text = title,
                color = colorResource(id = R.color.white),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onCloseClicked ) {
                // The icon is drawn from ic_more_icon, and its localized "more" string is read by
                // accessibility services.
                Icon(
                    painter = painterResource(id = R.drawable.ic_more_icon),
                    contentDescription = StringUtils.getStringVal(R.string.more)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.colorPrimary)
        )
    )
}
/**
 * The preview renders the bar with a sample title and a callback that does nothing.
 */
@Preview(showBackground = true)
@Composable
fun DetailTopBarPreview() {
    DetailTopBar(
        title = "Demo test",
        onCloseClicked = {}
    )
}
