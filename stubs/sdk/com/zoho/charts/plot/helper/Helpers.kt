// Stand-in for the outside chart library: chart helpers (entry animations only redraw; bar geometry for the in-tree waterfall code).
package com.zoho.charts.plot.helper

import android.animation.Animator
import android.animation.ValueAnimator
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.shape.BarShape
import com.zoho.charts.shape.IShape

object CommonHelper {
    @JvmStatic
    fun performInitialAnimationForAxisCharts(chart: ZChart, listener: Animator.AnimatorListener?, duration: Long) = chart.invalidate()

    @JvmStatic
    fun getInvalidateAnimator(chart: ZChart): Animator = ValueAnimator.ofFloat(0f, 1f).apply { addUpdateListener { chart.invalidate() } }
}

object LineAreaHelper {
    @JvmStatic
    fun performInitialAnimationForArea(chart: ZChart, listener: Animator.AnimatorListener?, duration: Long) = chart.invalidate()
}

object PieHelper {
    @JvmStatic
    fun performInitialAnimation(chart: ZChart, listener: Animator.AnimatorListener?, duration: Long) = chart.invalidate()
}

object BarHelper {
    @JvmStatic
    fun findXBarShapes(data: ChartData, dataSets: List<DataSet>, shapes: List<IShape>, xUnique: String): HashMap<Int, ArrayList<BarShape>> {
        val byAxis = HashMap<Int, ArrayList<BarShape>>()
        for (shape in shapes) {
            val entry = (shape as? BarShape)?.data as? Entry ?: continue
            if (data.xUniqueStrings[entry.x] != xUnique) continue
            val axisIndex = data.getDataSetForEntry(dataSets, entry)?.axisIndex ?: -1
            byAxis.getOrPut(axisIndex) { ArrayList() }.add(shape)
        }
        return byAxis
    }

    @JvmStatic
    fun getY(isRotated: Boolean, shape: BarShape) = if (isRotated) shape.x else shape.y

    @JvmStatic
    fun getHeight(isRotated: Boolean, shape: BarShape) = if (isRotated) shape.width else shape.height

    @JvmStatic
    fun getBase(shape: BarShape, previousBase: Float, isInverted: Boolean, isRotated: Boolean): Float = when {
        !previousBase.isNaN() -> previousBase
        isRotated -> if (isInverted) shape.x + shape.width else shape.x
        else -> if (isInverted) shape.y else shape.y + shape.height
    }
}
