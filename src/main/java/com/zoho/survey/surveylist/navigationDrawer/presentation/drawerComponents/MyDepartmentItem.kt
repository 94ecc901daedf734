/*
 * Drawer building blocks for the portal and department header and the survey count summary. Each
 * composable only lays out text, icons and dividers and hands taps to the lambdas its caller
 * passes in, so it keeps no state. MyDepartment and DrawerPortalDetails place their children with
 * a ConstraintSet matched by layoutId strings. They also size their height to the children's
 * intrinsic minimum, so that full-height dividers and icons stretch only as tall as the tallest
 * content.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.surveylist.R
import java.net.URLDecoder
import kotlin.text.Charsets

/**
 * Draws one department as a full-width text button inside an 8dp-inset Surface that has no bottom
 * padding. Only departName is displayed, and every tap on the button goes to onDepartmentClick.
 */
@Composable
fun MyDepartmentItem(department: Int, departName: String, onDepartmentClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .padding(start = 8.dp, top = 8.dp, end = 8.dp)
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
    ) {
        TextButton(onClick = onDepartmentClick, modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // A fixed 16dp indent before the label, shared with SelectDepartment so that both
                // kinds of entry line up when they sit in the same list.
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = departName, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Draws a full-width button with the localized select_department label. Unlike MyDepartmentItem it
 * adds no outer padding and no shape.
 */
@Composable
fun SelectDepartment(onDepartmentClick: () -> Unit) {
    Surface(
        modifier =Modifier.fillMaxWidth(),
    ) {
        TextButton(onClick = onDepartmentClick, modifier = Modifier.fillMaxWidth()) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = stringResource(id = R.string.select_department),
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
/**
 * Draws the header row: the portal icon, two stacked lines of text, an arrow, a vertical divider
 * and a settings icon. The icon, the text and the arrow all call onDepartmentClick, while only the
 * settings icon calls onAdminClick.
 */
@Composable
fun MyDepartment(
    portalName: String,
    departName: String,
    onDepartmentClick: () -> Unit,
    onAdminClick: () -> Unit,
) {
    // IntrinsicSize.Min bounds the height to the tallest child's minimum intrinsic height. Without
    // it, the fillMaxHeight on the divider and on the settings icon would have no finite height to
    // fill.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        constraintSet = ConstraintSet {
            // These ids must match the layoutId strings on the children below. If a name does not
            // match, that child is left unconstrained.
            val iconImage =createRefFor("iconImage")
            val textRow = createRefFor("textRow")
            val arrowImage= createRefFor("arrowImage")
            val settings = createRefFor("settings")
            val divider = createRefFor("divider")

            // The icon is pinned to the parent's start and centred vertically. Its 20dp top and
            // bottom padding sets most of the row's height.
            constrain(iconImage) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            }
            // fillToConstraints fixes the text column's width to the gap between the icon and the
            // arrow. A long portal or department name is therefore cut off with an ellipsis
            // instead of pushing the arrow and settings icon off screen.
            constrain(textRow) {
                top.linkTo(parent.top)
                start.linkTo(iconImage.end)
                bottom.linkTo(parent.bottom)
                end.linkTo(arrowImage.start)
                width = Dimension.fillToConstraints
            }
            // The right side is laid out as a chain that runs backwards from settings at the
            // parent's end, then the divider, then the arrow. The text column takes whatever width
            // is left over.
            constrain(arrowImage) {
                top.linkTo(parent.top)
                end.linkTo(divider.start)
                bottom.linkTo(parent.bottom)
            }
            constrain(divider) {
                top.linkTo(parent.top)
                end.linkTo(settings.start)
                bottom.linkTo(parent.bottom)
            }
            constrain(settings) {
                top.linkTo(parent.top)
                start.linkTo(divider.end)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        },
    ) {
        // The positional arguments after start fill top, end and bottom in order: 20dp, 0dp and
        // 20dp.
        Image(
            modifier = Modifier
                .layoutId("iconImage")
                .padding(start = 15.dp, 20.dp, 0.dp, 20.dp)
                .clickable{
                    onDepartmentClick.invoke()
                },
            painter = painterResource(id = R.drawable.ic_portal_inactive),
            contentDescription = null,
        )
        // The clickable comes after the padding, so the 15dp side insets are not part of the tap
        // target.
        Column(
            modifier = Modifier
                .layoutId("textRow")
                .padding(start = 15.dp, 0.dp, 15.dp, 0.dp)
                .clickable{
                    onDepartmentClick.invoke()
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Names are shown URL-decoded
            Text(
                text = URLDecoder.decode(portalName, Charsets.UTF_8.name()), color = colorResource(
                    id = R.color.portal_title,
                ), fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = URLDecoder.decode(departName, Charsets.UTF_8.name()), color = colorResource(
                    id = R.color.portal_title,
                ), fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Image(
            modifier = Modifier
                .layoutId("arrowImage")
                .padding(start = 0.dp, 0.dp, 15.dp, 0.dp)
                .clickable {
                    onDepartmentClick.invoke()
                },
            painter = painterResource(id = R.drawable.ic_access_arrow),
            contentDescription = null,
        )

        // A 1dp vertical rule that separates the settings action from the department area. It gets
        // its height from the intrinsic bound on the parent.
        Divider(
            modifier = Modifier
                .layoutId("divider")
                .fillMaxHeight()
                .width(1.dp),
            color = colorResource(id = R.color.created_lastresponse_divider),
        )
        // Here padding(15.dp) comes before the clickable, so the padding is inside the tap target,
        // which is the reverse of the icon and text above.
        Image(
            modifier = Modifier
                .layoutId("settings")
                .fillMaxHeight()
                .padding(15.dp)
                .clickable { onAdminClick.invoke() },
            painter = painterResource(id = R.drawable.ic_settings_inactive),
            contentDescription = null,
        )
    }
}

/**
 * Summarises survey counts. The total sits large on the left of a centred divider, and the
 * published and draft counts are stacked on the right. Every count defaults to 0, and each block
 * forwards its tap to its own lambda.
 */
@Composable
fun DrawerPortalDetails(totalSurvey: Int = 0, publishedSurvey: Int = 0, draftSurvey: Int = 0,
    onAllClick: () -> Unit,
    onPublishedClick: () -> Unit,
    onDraftClick: () -> Unit,
                        ) {

    // The height is again bounded by IntrinsicSize.Min, so the divider spans exactly the taller of
    // the two columns.
    ConstraintLayout(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        constraintSet = ConstraintSet {
            // These ids are matched against the layoutId strings set on the Column and Divider
            // children further down.
            val totalRow = createRefFor("totalRow")
            val indvRow = createRefFor("indvRow")
            val divider = createRefFor("divider")
            // The total block is bound between the parent's start and the divider. Since it has no
            // fixed width, it wraps its content and is centred in the left half.
            constrain(totalRow) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(divider.start)
            }
            // The right-hand block has only its start anchored, so it begins just after the
            // divider.
            constrain(indvRow) {
                top.linkTo(parent.top)
                start.linkTo(divider.end)
                bottom.linkTo(parent.bottom)
            }

            // Linking the divider to both the parent's start and end centres it horizontally,
            // which splits the row into two halves.
            constrain(divider) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }
        },
    ) {
        // The clickable is applied before the 5dp vertical padding, so the padding is part of the
        // area that triggers onAllClick.
        Column(
            modifier = Modifier
                .clickable{
                    onAllClick.invoke()
                }
                .wrapContentWidth()
                .padding(0.dp, 5.dp, 0.dp, 5.dp)
                .layoutId("totalRow"),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each count is turned into a String and passed through
            // StringUtils.checkCountForThousand before it is displayed.
            Text(
                text = StringUtils.checkCountForThousand(totalSurvey.toString()), color = colorResource(
                    id = R.color.portal_title,
                ), fontSize = 45.sp,

                )
            Text(
                text = stringResource(id = R.string.total_surveys),
                modifier = Modifier.padding(10.dp, 0.dp, 10.dp, 0.dp),
                color = colorResource(
                    id = R.color.portal_title,
                ), fontSize = 15.sp,
            )
        }

        Divider(
            modifier = Modifier
                .layoutId("divider")
                .fillMaxHeight()
                .width(1.dp) .layoutId("divider"),
            color = colorResource(id = R.color.created_modified_divider),
        )


        // Both count rows below are aligned to the start of this column, so the published and
        // draft numbers line up on the left.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 5.dp, 0.dp, 5.dp)
                .layoutId("indvRow"),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The 29dp horizontal padding comes after the clickable, so it widens the tap target
            // for onPublishedClick.
            Row(
                modifier = Modifier
                    .clickable{
                        onPublishedClick.invoke()
                    }
                    .wrapContentWidth()
                    .align(Alignment.Start)
                    .padding(29.dp, 0.dp, 29.dp, 0.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = StringUtils.checkCountForThousand(publishedSurvey.toString()), color = colorResource(
                        id = R.color.drawer_item_unselected,
                    ), fontSize = 25.sp,
                )

                Text(
                    text = stringResource(id = R.string.published),
                    modifier = Modifier.padding(10.dp, 0.dp, 10.dp, 0.dp),
                    color = colorResource(
                        id = R.color.drawer_item_subheading,
                    ), fontSize = 14.sp,
                )

            }
            // The draft row repeats the published row's layout, with the same padding and text
            // sizes, but sends taps to onDraftClick.
            Row(
                modifier = Modifier
                    .clickable{
                        onDraftClick.invoke()
                    }
                    .wrapContentWidth()
                    .align(Alignment.Start)
                    .padding(29.dp, 0.dp, 29.dp, 0.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Text(
                    text = StringUtils.checkCountForThousand(draftSurvey.toString()), color = colorResource(
                        id = R.color.drawer_item_unselected,
                    ), fontSize = 25.sp,
                )

                Text(
                    text = stringResource(id = R.string.draft_plural),
                    modifier = Modifier.padding(10.dp, 0.dp, 10.dp, 0.dp),
                    color = colorResource(
                        id = R.color.drawer_item_subheading,
                    ), fontSize = 14.sp,
                )
            }
        }
    }
}
