/*
 * Draws the navigation drawer's header row inside a MotionLayout: a portal icon, a column with the
 * decoded portal and department names, an arrow, a vertical divider and a settings icon. Each
 * child carries a layoutId so the layout's constraints can position it. The portal icon, the text
 * column and the arrow all call onDepartmentClick, and the settings icon calls onAdminClick.
 * Before drawing any children, invoke writes contentTracker and may set the composition source.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import com.zoho.survey.surveylist.R
import java.net.URLDecoder
import kotlin.text.Charsets

internal class MyDepartmentConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val onDepartmentClick: () -> Unit,
    private val onAdminClick: () -> Unit,
    private val portalName: String,
    private val departName: String
){

    /**
     * The operator form lets a caller run an instance as instance(scope) inside composition.
     */
    @Composable
    operator fun invoke(scope: MotionLayoutScope){
        // Records that the content was composed so the layout can react to it
        contentTracker.value = Unit
        // Content replaces the source only while it is still Unknown and only when the strategy
        // has no observed-state callback, so a value set earlier is never overwritten here.
        if(invalidationStrategy.onObservedStateChange == null && compositionSource.value === CompositionSource.Unknown){
            compositionSource.value = CompositionSource.Content
        }

        // The layoutId strings are the names the constraints use to find each child, so they must
        // stay in step with the ids those constraints refer to.
        Image(
            painter = painterResource(id = R.drawable.ic_portal_inactive),
            contentDescription = null,
            modifier = Modifier
                .layoutId("iconImage")
                .padding(start = 15.dp, top = 20.dp, end = 0.dp, bottom =20.dp)
                .clickable { onDepartmentClick.invoke() }
        )
        Column(
            modifier = Modifier
                .layoutId("textRow")
                .padding(start = 15.dp, end = 15.dp)
                .clickable { onDepartmentClick.invoke() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ){
            // Names arrive URL-encoded and are decoded as UTF-8, so "Sales%20Team" or "Sales+Team"
            // shows as "Sales Team". A malformed escape such as a lone "%" makes decode throw
            // IllegalArgumentException during composition.
            Text(
                text = URLDecoder.decode(portalName, Charsets.UTF_8.name()),
                color = colorResource(id = R.color.portal_title),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The department line uses a larger size (15sp against 12sp) and, like the portal
            // line, is cut to one line with an ellipsis.
            Text(
                text = URLDecoder.decode(departName, Charsets.UTF_8.name()),
                color = colorResource(id = R.color.portal_title),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_access_arrow),
            contentDescription = null,
            modifier = Modifier
                .layoutId("arrowImage")
                .padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                .clickable { onDepartmentClick.invoke() },
        )
        // A 1dp line that fills the height and separates the department area from the settings
        // icon.
        Divider(
            modifier = Modifier
                .layoutId("divider")
                .fillMaxHeight()
                .width(1.dp),
            color = colorResource(id = R.color.created_lastresponse_divider)
        )
        // This is the only child that calls onAdminClick.
        Image(
            painter = painterResource(id = R.drawable.ic_settings_inactive),
            contentDescription = null,
            modifier = Modifier
                .layoutId("settings")
                .fillMaxHeight()
                .padding(15.dp)
                .clickable { onAdminClick.invoke() }
        )
    }
}
