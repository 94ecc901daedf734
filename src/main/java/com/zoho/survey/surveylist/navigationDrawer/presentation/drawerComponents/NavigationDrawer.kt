/*
 * Builds the Compose pieces of a navigation drawer and an admin settings screen. The drawer header
 * reads the current user from IamRepository for the avatar, name and email. The drawer body
 * renders a fixed item list and reports the tapped position after closing the drawer. The
 * department selector lists each portal's departments and marks the one whose ids were passed in.
 * The settings screen turns a plan code and pay period into localized labels, shows the renewal
 * time only when it is positive, and puts account closure behind a dialog. For monthly periods it
 * also draws a usage chart from SurveyListApplication.monthlyResponse.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zoho.survey.authentication.constants.BuildConstants
import com.zoho.survey.authentication.repository.IamRepository
import com.zoho.survey.common.data.portal.remote.model.Portal
import com.zoho.survey.common.view.charts.domain.presentation.charts.pie_chart.PieChart
import com.zoho.survey.common.view.view.CloseAccountDialog
import com.zoho.survey.core.util.DateUtils
import com.zoho.survey.core.util.LoggerUtil
import com.zoho.survey.resources.utils.StringUtils
import com.zoho.survey.surveylist.R
import com.zoho.survey.surveylist.SurveyListApplication
import com.zoho.survey.surveylist.navigationDrawer.domain.model.Restriction
import java.util.Locale

/**
 * Order matters here: ModelDrawerContentBody hands each item's position in this list to
 * onSelected, so callers map indices to actions (index 0 is SharedWithMe, index 5 is LogOut).
 * Inserting or reordering items shifts every index after the change.
 */
val modalDrawerList = listOf(
    NavDrawerItem.SharedWithMe,
    NavDrawerItem.DataPermissions,
    NavDrawerItem.Help,
    NavDrawerItem.PrivacyPolicy,
    NavDrawerItem.Security,
    NavDrawerItem.LogOut
)

/**
 * Kept outside modalDrawerList, so ModelDrawerContentBody never renders it and never gives it an
 * index.
 */
val myDepartment = NavDrawerItem.MyDepartment

@Composable
fun ModalDrawerContentHeader(
    iamRepository: IamRepository,
    adminName: String,
    portalName: String,
) {

    val openDialog = remember { mutableStateOf(false) }
    val mailId = remember { mutableStateOf("") }

    // The safe call gives null when there is no current user, and toString() turns that into the
    // text "null", so the avatar URL below is still built and the error drawable covers a failed
    // load.
    val zuId = iamRepository.getCurrentUser()?.zuid.toString()
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape
    ) {
        // matchParentSize on the background image does not add to the Box's measured size, so the
        // header height comes only from the Column's content and the image stretches to fill it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // FillBounds stretches the drawable to the header's exact bounds and ignores its
            // aspect ratio, so the background never leaves gaps whatever the content height.
            Image(
                painterResource(id = R.drawable.ic_drawer_profile_bg),
                null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
            Column(
                Modifier
                    .statusBarsPadding()
                    .padding(22.dp)
            ) {

                val context = LocalContext.current
                // Builds the Coil request for the user's thumbnail by appending zuId as the ID
                // query parameter. The avatar drawable shows while loading and again if the
                // request fails.
                val imageRequest = ImageRequest.Builder(context)
                    .data(BuildConstants.zs_CONTACTS_URL + "/file/download?fs=thumb&t=user&ID=" + zuId)
                    .error(R.drawable.ic_user_avatar)
                    .placeholder(R.drawable.ic_user_avatar)
                    .build()

                // Crop scales the image to cover the 60dp box before the circular clip, so the
                // avatar fills the circle without letterboxing.
                AsyncImage(
                    model = imageRequest,
                    "Profile Pic",
                    modifier = Modifier
                        .size(60.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(R.drawable.ic_user_avatar),
                    contentScale = ContentScale.Crop
                )
                // getCurrentUser() is called again here rather than reused, and the name row is
                // left out whenever it returns null.
                iamRepository.getCurrentUser()?.let {
                    Text(
                        text = it.displayName,
                        Modifier.padding(top = 24.dp, start = 5.dp),
                        colorResource(id = R.color.user_name),
                        fontSize = 17.7.sp,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        // The email line is left out when either the user or the email is null.
                        // Long addresses stay on one line and end in an ellipsis.
                        iamRepository.getCurrentUser()?.email?.let {
                            Text(
                                text = it,
                                Modifier.padding(top = 2.dp, start = 5.dp),
                                colorResource(id = R.color.user_mailid),
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.titleMedium,
                                maxLines = 1
                            )
                        }
                    }
                    // The unweighted email text is measured first and this weighted spacer takes
                    // whatever width is left, which keeps the email pinned to the start.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun ModelDrawerContentBody(
    onSelected: (Int) -> Unit,
    closeDrawer: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        // The index is the item's position in modalDrawerList. The drawer closes before onSelected
        // runs, so the handler always starts with the drawer already closing.
        modalDrawerList.forEachIndexed { index, item ->
            DrawerItem(navigationItems = item, {
                closeDrawer() // Close the drawer when an item is clicked
                onSelected(index)
            })
        }
    }
}

@Composable
fun DepartmentSelectionBody(
    value: Int,
    onSelected: (String, String, Boolean) -> Unit,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    portalList: List<Portal>,
    selectedPortalId: String = "",
    selectedDepartmentId: String = ""
) {

    // A top bar with back and refresh, then one shaded title per portal followed by a button for
    // each of its departments. The composable keeps no selection state. The highlight comes only
    // from selectedPortalId and selectedDepartmentId, so it changes only when the caller passes
    // new ids after onSelected fires.
    Column(Modifier.fillMaxWidth()) {
        // SpaceBetween places the back button at the start edge and refresh at the end edge.
        // statusBarsPadding keeps both below the system status bar.
        Row(
            Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            IconButton(onClick = onBack, modifier = Modifier.clip(CircleShape), content = backIconLambda)
            IconButton(onClick = onRefresh, modifier = Modifier.clip(CircleShape), content = refreshIconLambda)
        }

        // Portals appear in list order, and each title row sits directly above that portal's
        // departments, so the grouping follows portalList and its departments lists.
        portalList.forEach { portal ->
            Text(
                text = portal.portalName,
                Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.portal_bg))
                    .padding(start = 10.dp, end = 0.dp, top = 15.dp, bottom = 10.dp),
                colorResource(id = R.color.drawer_item_unselected),
                style = MaterialTheme.typography.bodySmall
            )
            portal.departments.forEach { department ->
                Surface(shape = MaterialTheme.shapes.small) {
                    // A tap sends the portal id, the department's groupUniqueId and the portal's
                    // encryptedPortal flag, in that order, matching onSelected's (String, String,
                    // Boolean) signature.
                    TextButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            onSelected(
                                portal.portalId,
                                department.groupUniqueId,
                                portal.encryptedPortal
                            )
                        }
                    ) {
                        // Both ids must match. A department with the same groupUniqueId under a
                        // different portal therefore stays unselected.
                        val isCurrentSelected =
                            department.groupUniqueId == selectedDepartmentId && portal.portalId == selectedPortalId
                        val color = if (isCurrentSelected) colorResource(id = R.color.drawer_item_selected)
                        else colorResource(id = R.color.drawer_item_unselected)
                        // An alpha of 0 hides the check image without removing it from layout, so
                        // every department name starts at the same offset whether or not it is
                        // selected.
                        val alpha = if (isCurrentSelected) 1f else 0f

                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Image(
                                painter = painterResource(id = R.drawable.selected_portal),
                                null,
                                modifier = Modifier
                                    .alpha(alpha),
                                colorFilter = ColorFilter.tint(colorResource(id = R.color.colorPrimary))
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                            Text(
                                text = department.name,
                                color = color,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }

                    }
                }
            }
        }
    }
}

/**
 * Shows a colored top bar with the admin's email, then the plan name, billing period, optional
 * renewal countdown and a close-account link, and finally a usage chart for monthly plans. Account
 * closure goes through a local confirmation dialog before onCloseAccount is called.
 */
@Composable
fun SettingToolBar(
    onBack: () -> Unit,
    onCloseAccount: () -> Unit,
    emailId: String,
    plan: String,
    payPeriod: String,
    nextPaymentDate: String,
    purchasedResponseCount: String
) {
    // While this is true the close-account dialog stays composed. The link below sets it to true
    // and every dialog callback resets it.
    val openDialog = remember { mutableStateOf(false) }

    if (openDialog.value) {
        // Of the three callbacks, only the third forwards to onCloseAccount, and it hides the
        // dialog first. The other two only hide it.
        CloseAccountDialog(
            { openDialog.value = false },
            { openDialog.value = false },
            {
                openDialog.value = false
                onCloseAccount.invoke()
            },
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.colorPrimary))
            .statusBarsPadding()
    ) {
        // A fixed 56dp height bounds the bar. The title column fills that height, so its vertical
        // centering works within these 56dp.
        Row(
            Modifier
                .background(colorResource(id = R.color.colorPrimary))
                .height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // clickable comes before padding in the chain, so the touch area includes the 15dp
            // padding on every side, not just the icon.
            Icon(
                painterResource(id = R.drawable.ic_back_arrow),
                "Back",
                modifier = Modifier
                    .clickable {
                        onBack()
                    }
                    .padding(15.dp),
                tint = colorResource(id = R.color.white)
            )
            Column(
                Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(id = R.string.admin),
                    modifier = Modifier.fillMaxWidth(),
                    colorResource(id = R.color.admin_title_font),
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = emailId,
                    color = colorResource(id = R.color.white),
                    style = MaterialTheme.typography.bodyLarge,
                    fontSize = 15.sp
                )
            }
        }
        Column(
            Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.white)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.you_are_in),
                Modifier.padding(top = 30.dp),
                colorResource(id = R.color.settings_fade_font),
                style = MaterialTheme.typography.bodyMedium
            )

            // The code is uppercased before matching, so "pro" and "Pro" both map to the
            // professional label. Any code not listed falls through to the empty_string resource,
            // leaving the plan line blank.
            val planTitle = when (plan.uppercase(Locale.getDefault())) {
                "STANDARD" -> stringResource(id = R.string.standard_plan)
                "CRMPLUS" -> stringResource(id = R.string.crm_plus_plan)
                "STANDARD_TRIAL" -> stringResource(id = R.string.standard_trial_plan)
                "CRMPLUS_TRIAL" -> stringResource(id = R.string.crm_plus_trial_plan)
                "EDUCATION_DISCOUNT" -> stringResource(id = R.string.education_discount_plan)
                "ZOHO_ONE_ENTERPRISE" -> stringResource(id = R.string.zoho_one_enterprise_plan)
                "PREMIUM" -> stringResource(id = R.string.premium_plan)
                "FREE" -> stringResource(id = R.string.free_plan)
                "PRO" -> stringResource(id = R.string.professional_plan)
                "ENTERPRISE" -> stringResource(id = R.string.enterprise_plan)
                else -> stringResource(id = R.string.empty_string)
            }

            Text(
                text = planTitle,
                Modifier.padding(top = 5.dp),
                colorResource(id = R.color.black),
                style = (MaterialTheme.typography.titleLarge)
            )

            // Only the exact, case-sensitive value "YEAR" gives the yearly label. Every other
            // value, including lowercase "year", is labeled monthly.
            val value = if (payPeriod == "YEAR") {
                stringResource(id = R.string.plan_period_yearly)
            } else {
                stringResource(id = R.string.plan_period_monthly)
            }

            Text(
                text = "($value)",
                Modifier.padding(top = 5.dp),
                colorResource(id = R.color.settings_fade_font),
                style = (MaterialTheme.typography.labelLarge)
            )

            // The renewal line is shown only for a positive difference. Zero or a negative result
            // hides it. The countdown text is appended straight after the plan_renews_in string
            // with no separator added here.
            val timeDiff = DateUtils.getDayDifference(nextPaymentDate)
            if (timeDiff > 0) {
                val context = LocalContext.current
                Text(
                    text = stringResource(id = R.string.plan_renews_in)+ DateUtils.milliSecondsToTime(context, timeDiff),
                    Modifier.padding(top = 20.dp),
                    colorResource(id = R.color.color_primary_dark),
                    style = (MaterialTheme.typography.titleSmall)
                )
            }

            // Tapping only opens the confirmation dialog. Whether the account actually closes is
            // decided in the dialog callbacks above.
            Text(
                text = stringResource(id = R.string.close_account),
                Modifier
                    .padding(top = 20.dp)
                    .clickable {
                        openDialog.value = true
                    },
                colorResource(id = R.color.color_primary_dark),
                style = (MaterialTheme.typography.titleSmall)
            )

            Divider(
                Modifier.padding(top = 30.dp),
                thickness = 0.5.dp,
                colorResource(id = R.color.created_lastresponse_divider)
            )

            // Unlike the label check above, this uppercases with Locale.ROOT and matches the
            // substring "MONT", so "month", "MONTHLY" and "monthly" all show the chart. A value
            // that is neither "YEAR" nor contains "MONT" gets the monthly label but no chart.
            if (payPeriod.uppercase(Locale.ROOT).contains("MONT")) {
                SetStandardMonthlyPlan(
                    SurveyListApplication.monthlyResponse,
                    purchasedResponseCount
                )
            }
        }
    }
}

/**
 * Caps the displayed count at 10K. For example, 9999 gives "9999", exactly 10000 gives "10K", and
 * 12500 gives "10K+". Negative counts fall into the else branch and print as they are, such as
 * "-3". If anything throws, the exception is logged and the plain number is returned.
 */
fun getSurveyCountText(count: Int): String {

    return try {
        if (count >= 10000) {
            "10K" + if (count == 10000) "" else "+"
        } else {
            count.toString()
        }
    } catch (e: Exception) {
        LoggerUtil.logException(e)
        count.toString()
    }
}

@Composable
fun SetStandardMonthlyPlan(restriction: Restriction?, purchaseRespCount: String) {
    // A null restriction renders nothing at all.
    if (restriction != null) {
        // Empty strings count as zero. Any other non-numeric text makes Integer.parseInt throw
        // NumberFormatException during composition.
        val totalResponse = Integer.parseInt(if (restriction.total.isEmpty()) "0" else restriction.total)
        val availableResponse = Integer.parseInt(if (restriction.available.isEmpty()) "0" else restriction.available)
        // Used is derived, not stored. For example, total "500" and available "120" give 380 used.
        val usedResponse = totalResponse - availableResponse
        val usedCount = getSurveyCountText(usedResponse)
        val totalCount = getSurveyCountText(totalResponse)
        val availableCount = getSurveyCountText(availableResponse)

        // The chart gets raw integers rather than the formatted 10K strings, so the counts under
        // the chart show exact numbers such as 12500.
        ShowUsageChart(usedResponse, availableResponse, totalResponse)
    }
}

fun getChartEntries() {
}

@Composable
fun ShowUsageChart(usedCount: Int, availableCount: Int, totalCount: Int) {
    Box(
        Modifier
            .fillMaxSize()
    ) {
        // Lays out a capitalized title, the pie chart, and a row of two equal-width used and
        // remaining counts.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            var dsplyStr = StringUtils.getStringVal(R.string.responses)
            // Only a lowercase first letter is changed, so "responses" becomes "Responses".
            // titlecase uses the device locale and handles characters whose title case differs
            // from their upper case.
            if (dsplyStr.isNotEmpty() && dsplyStr[0].isLowerCase()) {
                dsplyStr =
                    dsplyStr[0].titlecase(Locale.getDefault()) + dsplyStr.substring(1)
            }


            Text(
                text = dsplyStr,
                modifier = Modifier.padding(top = 10.dp, start = 5.dp),
                color = colorResource(id = R.color.default_text),
                style = MaterialTheme.typography.titleMedium,
                fontSize = 15.sp
            )

            val legendLabels = arrayListOf(
                StringUtils.getStringVal(R.string.used),
                StringUtils.getStringVal(R.string.remaining)
            )
            val predefinedColors = arrayListOf(7.0, 2.0)

            var usedPer = 0f
            var availableper = 0f
            // The total is rebuilt from used plus available rather than taken from totalCount.
            // With 380 used and 120 available this gives 500, so usedPer is 76 and availableper is
            // 24.
            val totalRespon = usedCount + availableCount
            // Guards against dividing by zero. When both counts are 0, both percentages stay at 0
            // instead of becoming NaN.
            if (totalRespon != 0) {
                usedPer = usedCount.toFloat() / totalRespon * 100
                availableper = availableCount.toFloat() / totalRespon * 100
            }
            val percentage = listOf(usedPer, availableper)

            PieChart(
                legendLabels,
                predefinedColors,
                {},
                false,
                false
            )

            // Giving both cells weight 1f splits the row width evenly, so the used and remaining
            // cells line up under the two halves of the chart.
            Row(modifier = Modifier.padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                ShowUsedAndRemaining(R.drawable.used_donut_circle, R.string.used, usedCount, Modifier.weight(1f))
                ShowUsedAndRemaining(R.drawable.remaining_donut_circle, R.string.remaining, availableCount, Modifier.weight(1f))
            }
        }
    }
}


/**
 * One cell of the usage row: a 20dp marker image, the count, and its label stacked and centered.
 * The modifier comes from the caller so the parent Row can apply its weight.
 */
@Composable
fun ShowUsedAndRemaining(resId: Int, strResId: Int, count: Int, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The drawable resource id is passed directly as the Coil model, so Coil loads the
            // local drawable rather than a URL.
            AsyncImage(
                resId,
                "",
                modifier = Modifier.size(20.dp)
            )
            Text(
                text = count.toString(),
                Modifier.padding(top = 10.dp, start = 5.dp),
                colorResource(id = R.color.drawer_item_unselected),
                style = MaterialTheme.typography.titleMedium,
                fontSize = 17.sp
            )
            Text(
                StringUtils.getStringVal(strResId),
                Modifier.padding(top = 10.dp, start = 5.dp),
                colorResource(id = R.color.settings_fade_font),
                style = MaterialTheme.typography.titleMedium,
                fontSize = 17.sp
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun SettingToolBarPreview() {
    Column(
        Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.you_are_in)
        )

        Text(
            stringResource(id = R.string.enterprise_plan)
        )

        Text(
            stringResource(id = R.string.plan_period_monthly)
        )

        Text(
            stringResource(id = R.string.plan_renews_in)
        )
    }
}

/**
 * Builds a rectangle from the left edge to half the width at full height. For a 300 by 80 box, the
 * outline spans x 0 to 150 and y 0 to 80. layoutDirection is ignored, so the covered half stays on
 * the left in right-to-left layouts too.
 */
fun customShape(): Shape = object : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Covers only the left half of the available width
        return Outline.Rectangle(
            Rect(
                left = 0f,
                top = 0f,
                right = size.width * 1 / 2,
                bottom = size.height
            )
        )
    }
}
