/*
 * Semantics block that exposes the measurer through the designInfoProvider semantics property of
 * the layout node it is applied to.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

 class DesignInfoSemantics(measurer: Measurer2):Function1<SemanticsPropertyReceiver, Unit> {
    private val measurer = measurer
    override fun invoke(p1: SemanticsPropertyReceiver) {
            p1.designInfoProvider = measurer
    }
}
