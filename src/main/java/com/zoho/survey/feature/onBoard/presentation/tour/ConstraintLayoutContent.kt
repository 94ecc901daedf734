/*
 * Builds the ConstraintLayout body holding the onboarding sign-in and sign-up buttons. On each
 * composition it touches the tracker, records the composition source, resets the scope and creates
 * both references again. It then places two pill-shaped buttons whose constraints point at each
 * other. After the composition commits, a side effect clones the scope's constraints and either
 * seeds the start and end states or sends the copy on the channel.
 */
package com.zoho.survey.feature.onBoard.presentation.tour

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.zoho.survey.R
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onClick: (name: String) -> Unit
)
{
    @Composable
    operator fun invoke()
    {
        // Writes the shared tracker state on every composition; the value carries no data.
        contentTracker.value = Unit
        // Only the first composition claims the source as Content, and a value already set is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope first so that the references created next describe only this pass.
        scope.reset()

        val (signInButton, signUpButton) = scope.createRefs()

        // Both buttons share one interaction source, so pressing either one turns both backgrounds
        // primary; otherwise both are black.
        val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
        val colorBg = if (interactionSource.collectIsPressedAsState().value)
        {
            colorResource(id = R.color.colorPrimary)
        }
        else
        {
            colorResource(id = R.color.black)
        }
        // The click handler is rebuilt only when onClick changes.
        Button(
            onClick = remember(onClick) { LoginClick(onClick) },
            interactionSource = interactionSource,
            modifier = with(scope) {
                // Each constraint lambda is remembered per reference and reused while that
                // reference stays the same.
                Modifier.constrainAs(signInButton, remember(signUpButton) {
                    ConstrainFirstButton(signUpButton)
                })
            },
            shape = RoundedCornerShape(50), //to give round corners
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorBg,
                contentColor = colorResource(id = R.color.white)
            ),
            contentPadding = PaddingValues(0.dp,16.dp,0.dp,16.dp),
            content = ComposableSingletons.signInButtonText
        )

        Button(
            onClick = remember(onClick) { SignUpClick(onClick) },
            interactionSource = interactionSource,
            modifier = with(scope) {
                Modifier.constrainAs(signUpButton, remember(signInButton) { ConstrainSecondButton(signInButton) })
            },
            shape = RoundedCornerShape(50), //to give round corners
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorBg,
                contentColor = colorResource(id = R.color.white)
            ),
            contentPadding = PaddingValues(0.dp,16.dp,0.dp,16.dp),
            content = ComposableSingletons.signUpButtonText
        )

        // Runs after each successful composition, once all constraints above are declared. The
        // action is recreated only when scope or channel changes, and it keeps the start and end
        // states it was built with.
        SideEffect(remember(scope, channel) {
            ConstraintSnapshotAction(scope, start, end, channel)
        })
    }
}
