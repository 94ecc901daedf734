/*
 * Runs after each composition it is attached to and snapshots the scope's current constraints as a
 * RawConstraintSet. While start or end is still null, it stores the snapshot in both states. Once
 * both are set, it only offers each new snapshot to the channel and leaves start and end
 * unchanged.
 */
package com.zoho.survey.summary.presentation.report_listing

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSideEffect(scope:ConstraintLayoutScope,start: MutableState<RawConstraintSet?>,end: MutableState<RawConstraintSet?>,channel:Channel<RawConstraintSet>) :Function0<Unit> {
    private val channel = channel
    private val scope = scope
    private val start = start
    private val end = end
    override fun invoke() {
        // A clone of the scope's container object is wrapped, rather than the object itself.
        val set =  RawConstraintSet(scope.containerObject.clone())
        // The first pass stores the initial set; later passes hand new sets to the channel.
        if(start.value != null && end.value != null){
        // trySend does not suspend; its result is ignored, so a snapshot is dropped if the channel
        // cannot accept it.
        channel.trySend(set)
        return
        }else{
            start.value = set
            // end is given the same instance as start, so both states hold one set after the first
            // run.
            end.value = start.value
        }
    }



}
