/*
 * Draws the top app bar for the delete-responses screen, with a white title, a back arrow that
 * calls onCloseClicked and, unless showDelete is false, a white delete icon that calls
 * onDeleteClicked, all on the primary color. The bar keeps no state of its own, so the caller
 * decides what each click does and whether the delete action appears.
 */
package com.zoho.survey.summary.presentation.delete_responses

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.zoho.survey.summary.R

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun DeleteResponsesTopBar(onCloseClicked:()->Unit,onDeleteClicked:()->Unit,showDelete: Boolean = true)
{
    // Only the container color is overridden here, so the title and icons set white themselves
    // instead of relying on the bar's content colors.
    TopAppBar(
        title = {
            Text(
                text = stringResource(id = R.string.title_activity_delete_responses),
                color = colorResource(id = R.color.white),
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(onClick = onCloseClicked) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_back_arrow),
                    contentDescription = "Back",
                    tint = colorResource(id = R.color.white)
                )
            }
        },
        actions = {
            if (showDelete) {
                // When showDelete is false this button is left out of the composition, so the
                // actions row is empty.
                IconButton(onClick = onDeleteClicked)
                {
                    val deleteDefaultColor = colorResource(id = R.color.white)
                    Icon(
                        painter = painterResource(id = R.drawable.ic_delete_white),
                        contentDescription = "Delete Icon",
                        tint = deleteDefaultColor
                    )
                }
            }

        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = com.zoho.survey.surveylist.R.color.colorPrimary) // Custom TopAppBar background color
        ),
    )
}

@Preview
@Composable
fun DeleteResponsesTopBarPreview() {
    // Relies on the default showDelete of true, so the preview shows the delete icon.
    DeleteResponsesTopBar(onCloseClicked = {}, onDeleteClicked = {})
}
