/*
 * Draws the drawer's survey-count panel inside a caller's MotionLayout, which places the three
 * top-level children by their layoutId strings, so those ids must match the constraint names in
 * the motion scene. Each count arrives as an Int and is converted to a string, then passed through
 * StringUtils.checkCountForThousand before display. The composable holds no state of its own. Each
 * tap target only invokes the caller's lambda for the all, published or draft selection.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayoutScope

import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.surveylist.R

// Content of the portal details layout: total count, a divider, and the published/draft counts.
@OptIn(ExperimentalMotionApi::class)
@Composable
fun MotionLayoutScope.DrawerPortalDetailsContent(
    onAllClick:()->Unit,
    totalSurvey:Int,
    onPublishedClick:()->Unit,
    onDraftClick:()-> Unit,
    publishedSurvey:Int,
    draftSurvey:Int
) {
    // clickable comes before padding in the chain, so the tappable area includes the 5dp vertical
    // padding around the total.
    Column(modifier = Modifier.clickable { onAllClick() }
        .wrapContentWidth()
        .padding(0.dp, 5.dp)
        .layoutId("totalRow"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The total uses the largest text (45sp) in the panel so it dominates the published and
        // draft counts.
        Text(text = StringUtils.checkCountForThousand(totalSurvey.toString()),
            color = colorResource(id = R.color.portal_title), fontSize = 45.sp)
        Text(text = stringResource(id = R.string.total_surveys),
            color = colorResource(id = R.color.portal_title),
            fontSize = 15.sp, modifier = Modifier.padding(10.dp, 0.dp))
    }
    // fillMaxHeight with a 1dp width makes a vertical rule whose length is whatever height the
    // motion scene gives the "divider" id.
    Divider(color = colorResource(id = R.color.created_modified_divider),
        modifier = Modifier
            .layoutId("divider")
            .fillMaxHeight()
            .width(1.dp)
            .layoutId("divider"))
    // This column is not clickable itself, so the published and draft rows each need their own
    // click handlers.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(0.dp, 5.dp)
        .layoutId("indvRow"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // align(Start) overrides the column's CenterHorizontally for this row, so both rows share
        // a left edge. The 29dp indent sits inside the tap area because clickable precedes
        // padding.
        Row(modifier = Modifier.clickable { onPublishedClick() }
            .wrapContentWidth()
            .align(alignment = Alignment.Start)
            .padding(29.dp, 0.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically){
        // The number is drawn in a different colour from its label, which keeps the count visually
        // separate from the word after it.
        Text(text = StringUtils.checkCountForThousand(publishedSurvey.toString()),
            color = colorResource(id = R.color.drawer_item_unselected), fontSize = 25.sp)
        Text(text = stringResource(id = R.string.published),
            color = colorResource(id = R.color.drawer_item_subheading),
            fontSize = 14.sp, modifier = Modifier.padding(10.dp, 0.dp))}

        // This row repeats the published row's modifiers so the draft count stacks directly under
        // it with the same indent.
        Row(modifier = Modifier.clickable { onDraftClick() }
            .wrapContentWidth()
            .align(alignment = Alignment.Start)
            .padding(29.dp, 0.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
            ) {
            Text(text = StringUtils.checkCountForThousand(draftSurvey.toString()),
                color = colorResource(id = R.color.drawer_item_unselected),
                fontSize = 25.sp)
            Text(text = stringResource(id = R.string.draft_plural),
                color = colorResource(id = R.color.drawer_item_subheading),
                fontSize = 14.sp, modifier = Modifier.padding(10.dp, 0.dp))
        }

    }
}
