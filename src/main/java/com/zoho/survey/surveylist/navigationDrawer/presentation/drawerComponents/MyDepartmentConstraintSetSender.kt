/*
 * Function object that offers its fixed constraint set to the channel with trySend, which never
 * suspends; if the channel is full, the set is dropped.
 */
package com.zoho.survey.surveylist.navigationDrawer.presentation.drawerComponents

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

internal class MyDepartmentConstraintSetSender(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet,
) : () -> Unit {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
