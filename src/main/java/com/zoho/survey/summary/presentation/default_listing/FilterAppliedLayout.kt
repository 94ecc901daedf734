/*
 * Shows a full-width 40dp banner saying a filter is active, with the given title at the start and
 * a clear button plus an info icon at the end. Taps are not handled here. The row passes them to
 * the caller's onClearFilter and onFilterInfo lambdas, so the caller owns the filter state and
 * decides when to redraw or remove the banner.
 */
package com.zoho.survey.summary.presentation.default_listing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.survey.summary.R

@Composable
fun FilterAppliedLayout(title: String, onClearFilter: ()->Unit, onFilterInfo: ()->Unit) {
    Row(modifier = Modifier
        .height(40.dp)
        .fillMaxWidth()
        .background((colorResource(R.color.filter_added_bg))),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {

        Text(text = title, modifier = Modifier
            .padding(vertical = 0.dp, horizontal = 20.dp),
            color = colorResource(R.color.white),
            style =  MaterialTheme.typography.titleSmall)
        // The weighted spacer takes all the width left after the other children, which keeps the
        // clear button and info icon against the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        TextButton(onClick = onClearFilter, modifier =  Modifier.padding(start = 10.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)) {
            Text(text = "CLEAR FILTER", style = MaterialTheme.typography.labelMedium, color = Color.White)
        }
        // Because clickable comes before padding, the touch area includes the 10dp and 15dp
        // padding around the icon as well as the drawn image.
        Image(painter = painterResource(R.drawable.ic_info),
            contentDescription = "filter",
            modifier = Modifier
                .clickable(onClick = onFilterInfo)
                .padding(start = 10.dp, top = 0.dp, end = 15.dp, bottom = 0.dp))

    }
}

@Preview
@Composable
fun FilterAppliedLayoutPreview() {
    // The preview passes empty remembered lambdas because it only renders the layout and never
    // reacts to taps.
    FilterAppliedLayout("Demo test", remember {{}}, remember { {}})
}
