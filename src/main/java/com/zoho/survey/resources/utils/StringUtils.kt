package com.zoho.survey.resources.utils

import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.survey.resources.ResourcesApplication

object StringUtils {

    @JvmStatic
    fun getStringVal(resid: Int): String {
        // Lookup failures are logged and yield an empty string instead of propagating.
        return try {
            ResourcesApplication.applicationContext.getString(resid)
        } catch (e: Exception) {
            Log.e("error", "${e.message}")
            ""
        }
    }

    @JvmStatic
    fun getDrawableVal(resid: Int): Drawable {
        // The !! throws if the drawable resolves to null; unlike the other getters, there is no
        // fallback.
        return AppCompatResources.getDrawable(ResourcesApplication.applicationContext, resid)!!
    }

    /**
     * Provides boolean value using res/values resources
     *
     * @param resid of the resource
     *
     * @return boolean value from res/values/bool.xml
     */
    @JvmStatic
    fun getBooleanVal(resid: Int): Boolean {
        return try {
            ResourcesApplication.applicationContext.resources.getBoolean(resid)
        } catch (e: Exception) {
            Log.e("error", "${e.message}")
            false
        }
    }

    /**
     * Provides size value using res/values resources
     *
     * @param resid of the resource
     *
     * @return size value in dp from res/values/dimen.xml
     */
    @JvmStatic
    fun getDimenValInDp(resid: Int): Dp {
        // complexToFloat keeps the number but drops the unit, so a 16dp or 16sp dimen both give
        // 16.dp; failures log and give zero.
        return try {
            val value = TypedValue()
            ResourcesApplication.applicationContext.resources.getValue(resid, value, true)
            TypedValue.complexToFloat(value.data).dp
        } catch (e: Exception) {
            Log.e("error", "${e.message}")
            0f.dp
        }
    }

    /**
     * Provides size value using res/values resources
     *
     * @param resid of the resource
     *
     * @return size value in sp from res/values/dimen.xml
     */
    @JvmStatic
    fun getDimenValInSp(resid: Int): TextUnit {
        // Same unit-dropping read as the dp variant: a 14dp dimen becomes 14.sp.
        return try {
            val value = TypedValue()
            ResourcesApplication.applicationContext.resources.getValue(resid, value, true)
            TypedValue.complexToFloat(value.data).sp
        } catch (e: Exception) {
            Log.e("error", "${e.message}")
            0f.sp
        }
    }

    /**
     * Provides color value using res/values resources
     *
     * @param resid of the resource
     *
     * @return color value from res/values/colors.xml
     */
    @JvmStatic
    fun getColorVal(resid: Int): Int {
        return try {
            ResourcesApplication.applicationContext.getColor(resid)
        } catch (e: Exception) {
            Log.e("error", "${e.message}")
            android.graphics.Color.WHITE
        }
    }

    /**
     * Gets the right color from the array in the resource
     * using modulo when the index is greater than the size of the array
     *
     * @param index of the color we want to get
     * @param resid of the colors array
     *
     * @return Color
     */
    @JvmStatic
    fun getCircularArrayColor(resid: Int, index: Int): Color {
        val colors = ResourcesApplication.applicationContext.resources.getIntArray(resid)
        // With 4 colors, index 6 picks colors[2]; an empty array throws on the division by zero,
        // and a negative index throws too.
        return Color(colors[if (index < colors.size) index else index.rem(colors.size)])
    }

    /**
     * Gets colors from resources as a circular array list,
     * which uses modulo when the index is greater than the size of the array
     *
     * @return CircularArrayList of colors
     */
    @JvmStatic
    fun getColorArray(resid: Int): CircularArrayList<Int> {
        // Copied into a CircularArrayList so callers can index past the end without wrapping it
        // themselves.
        val colorsArray = CircularArrayList<Int>()
        val colors = ResourcesApplication.applicationContext.resources.getIntArray(resid)
        for (color in colors) {
            colorsArray.add(color)
        }
        return colorsArray
    }

    /**
     * Runs block only when both arguments are non-null; otherwise it yields null, as it does when
     * block itself returns null.
     */
    inline fun <T1: Any, T2: Any, R: Any> let2(p1: T1?, p2: T2?, block: (T1, T2)->R?): R? =
            if (p1 != null && p2 != null) block(p1, p2) else null

}
