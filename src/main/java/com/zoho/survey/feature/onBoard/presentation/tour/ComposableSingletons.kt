/*
 * Holds the sign-up and sign-in button labels as composable lambdas stored once in an object. Each
 * use receives the same lambda instance rather than a new one per composition. The RowScope
 * receiver lets them fill row-based content slots.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zoho.survey.R

internal object ComposableSingletons {
    val signUpButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.sign_up), fontSize = 16.sp)
    }


    val signInButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.sign_in), fontSize = 16.sp)
    }

}
