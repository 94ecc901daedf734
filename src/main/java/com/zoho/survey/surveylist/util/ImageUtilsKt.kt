/*
 * Composable helpers that load bitmaps with Glide into a remembered Compose state, which the
 * caller reads. That state stays null until the first request delivers. The two-argument form
 * loads a drawable resource and a URL side by side, and a shared flag makes sure the resource
 * result never replaces a downloaded bitmap. The one-argument form loads only the resource.
 * JvmName keeps the Java-facing class name as ImageUtilsKt.
 */
@file:JvmName("ImageUtilsKt")

package com.zoho.survey.surveylist.util

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Both requests write into the same state; the resource bitmap is shown only until the downloaded
 * one arrives. Both requests are issued again on every recomposition.
 */
@Composable
fun loadPicture(url: String,@DrawableRes resourceId: Int): MutableState<Bitmap?> {


    val bitmapState: MutableState<Bitmap?> =  remember { mutableStateOf<Bitmap?>(null) }
    // Set only when the URL request succeeds. If the resource request finishes second, its
    // callback sees true and leaves the downloaded bitmap in place.
    val urlLoaded: MutableState<Boolean> = remember { mutableStateOf(false) }

    Glide.with(LocalContext.current)
        .asBitmap()
        .load(resourceId)
        .into(object : CustomTarget<Bitmap>(){
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                if (!urlLoaded.value) bitmapState.value = resource
            }

            // Left empty, so the state keeps holding the last bitmap after Glide clears this
            // target.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })

    Glide.with(LocalContext.current)
        .asBitmap()
        .load(url)
        .into(object : CustomTarget<Bitmap>(){
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                urlLoaded.value = true
                bitmapState.value = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })

    return bitmapState
}

@Composable
fun loadPicture( @DrawableRes resourceId: Int): MutableState<Bitmap?> {


    // No flag is needed here because only one request writes into this state.
    val bitmapState: MutableState<Bitmap?> =  remember { mutableStateOf<Bitmap?>(null) }

    Glide.with(LocalContext.current)
        .asBitmap()
        .load(resourceId)
        .into(object : CustomTarget<Bitmap>(){
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                bitmapState.value = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })


    return bitmapState
}
