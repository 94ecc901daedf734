/*
 * Holds one composable lambda for a button row. The row shows a select-department label at the
 * left edge and an arrow icon at the right edge. Because the lambda lives in an object, it is
 * created once and reused wherever the getter is read.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.survey.surveylist.R

internal object ComposableSingletonsMyDepartmentItem {
  // Button content: "select department" label with a trailing arrow.
  private val _selectDepartmentButtonContent: @Composable RowScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().padding(15.dp, 20.dp)) {
      // The label is pinned to the start of the full-width Box, and the 15 dp horizontal and 20 dp
      // vertical padding surround it.
      Text(
          text = stringResource(R.string.select_department),
          modifier = Modifier.align(Alignment.CenterStart),
          color = colorResource(R.color.portal_title),
          fontSize = 12.sp
      )
      // The arrow is decorative and pinned to the end, so its null contentDescription keeps screen
      // readers from announcing it.
      Image(
          painter = painterResource(R.drawable.ic_access_arrow),
          contentDescription = null,
          modifier = Modifier.align(Alignment.CenterEnd)
      )
    }
  }

  /**
   * Every access returns the same stored lambda instance, not a new lambda per recomposition.
   */
  internal val selectDepartmentButtonContent: @Composable RowScope.() -> Unit
    get() = this._selectDepartmentButtonContent
}
