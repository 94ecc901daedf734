/*
 * Shows a dialog where the user picks a tag color with either three RGB sliders or three HSV
 * sliders. It previews the tag name on that color and passes the formatted color string to onSave.
 * The composable holds six pieces of state: red, green and blue as ints, and hue, saturation and
 * brightness as floats. Every slider change goes through onRgbChanged or onHsvChanged, which write
 * the edited model and then recompute the other, so both stay in step whichever mode is showing.
 * GradientSlider draws each slider over a gradient showing how the color changes along that one
 * channel.
 */
package com.zoho.survey.summary.presentation.individual_report.tags

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.survey.summary.R

/**
 * Upper bound of the hue slider in degrees; the RGB sliders run from 0 to MAX_RGB, the largest
 * 8-bit channel value.
 */
private const val MAX_HUE = 360f
private const val MAX_RGB = 255f
/**
 * Starting channels for every new dialog; the remembered states below copy them, and HSV is
 * derived from them once.
 */
private const val DEFAULT_RED = 234
private const val DEFAULT_GREEN = 93
private const val DEFAULT_BLUE = 95

@Composable
fun TagColorPickerDialog(
    tagName: String,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    val initialR = DEFAULT_RED
    val initialG = DEFAULT_GREEN
    val initialB = DEFAULT_BLUE
    // State is remembered without keys, so it survives recomposition but starts again from the
    // defaults each time the dialog enters composition, whatever tagName is.
    val red = remember { mutableIntStateOf(initialR) }
    val green = remember { mutableIntStateOf(initialG) }
    val blue = remember { mutableIntStateOf(initialB) }
    // Converted once inside remember so the HSV states start consistent with the RGB states;
    // RGBToHSV fills the array with hue in degrees 0..360, then saturation and value in 0..1.
    val initialHsv = remember {
        FloatArray(3).also { AndroidColor.RGBToHSV(initialR, initialG, initialB, it) }
    }

    val hue = remember { mutableFloatStateOf(initialHsv[0]) }
    val saturation = remember { mutableFloatStateOf(initialHsv[1]) }
    val brightness = remember { mutableFloatStateOf(initialHsv[2]) }
    // Only decides which slider set is drawn; both models are updated on every change, so
    // switching modes shows the current color with no conversion at switch time.
    val pickerMode = remember { mutableStateOf(PickerMode.RGB) }

    // Built from the int channels on each recomposition, so in HSV mode the preview shows the
    // values rounded back from HSV.
    val surfaceColor = Color(red.intValue, green.intValue, blue.intValue)

    // Save only hands the formatted current RGB to onSave and does not call onDismiss itself;
    // tapping outside or Cancel calls onDismiss without saving.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSave(formatTagColor(red.intValue, green.intValue, blue.intValue)) }) {
                Text(stringResource(R.string.save))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = {
            Text(stringResource(R.string.manage_tags_choose_color))
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The tag name is drawn in white on one line, ellipsized, over the chosen color so
                // the user sees the result as it will look.
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = surfaceColor
                ) {
                    Text(
                        text = tagName,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false
                    )
                }
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                    // Buttons come from PickerMode.entries, so index and count give each one its
                    // place in the row's shape; any mode that is not RGB gets the HSV label.
                    PickerMode.entries.forEachIndexed { index, mode ->
                        SegmentedButton(
                            selected = pickerMode.value == mode,
                            onClick = { pickerMode.value = mode },
                            shape = SegmentedButtonDefaults.itemShape(index = index, count = PickerMode.entries.size)
                        ) {
                            Text(
                                text = stringResource(
                                    if (mode == PickerMode.RGB) R.string.manage_tags_color_rgb
                                    else R.string.manage_tags_color_hsv
                                )
                            )
                        }
                    }
                }
                when (pickerMode.value) {
                    PickerMode.RGB -> {
                        // Each RGB slider's gradient runs from 0 to 255 in its own channel, with
                        // the other two held at their current values. The slider's Float is
                        // truncated by toInt, so 127.9 becomes 127, and the two untouched channels
                        // are passed through unchanged.
                        GradientSlider(
                            label = stringResource(R.string.manage_tags_color_red),
                            valueText = red.intValue.toString(),
                            value = red.intValue.toFloat(),
                            range = 0f..MAX_RGB,
                            colors = listOf(
                                Color(0, green.intValue, blue.intValue),
                                Color(255, green.intValue, blue.intValue)
                            ),
                            onValueChange = { onRgbChanged(red, green, blue, hue, saturation, brightness, it.toInt(), green.intValue, blue.intValue) }
                        )
                        // Same pattern as red: only the green argument comes from the slider, and
                        // red and blue are reread from state at the moment of the change.
                        GradientSlider(
                            label = stringResource(R.string.manage_tags_color_green),
                            valueText = green.intValue.toString(),
                            value = green.intValue.toFloat(),
                            range = 0f..MAX_RGB,
                            colors = listOf(
                                Color(red.intValue, 0, blue.intValue),
                                Color(red.intValue, 255, blue.intValue)
                            ),
                            onValueChange = { onRgbChanged(red, green, blue, hue, saturation, brightness, red.intValue, it.toInt(), blue.intValue) }
                        )
                        GradientSlider(
                            label = stringResource(R.string.manage_tags_color_blue),
                            valueText = blue.intValue.toString(),
                            value = blue.intValue.toFloat(),
                            range = 0f..MAX_RGB,
                            colors = listOf(
                                Color(red.intValue, green.intValue, 0),
                                Color(red.intValue, green.intValue, 255)
                            ),
                            onValueChange = { onRgbChanged(red, green, blue, hue, saturation, brightness, red.intValue, green.intValue, it.toInt()) }
                        )
                    }
                    PickerMode.HSV -> {
                        // Seven stops at 0, 60, ... 360 degrees, with full saturation and value,
                        // span the hue circle; 360 gives the same color as 0, so both ends of the
                        // bar match. The label truncates, so 59.7 shows as 59.
                        GradientSlider(
                            label = stringResource(R.string.manage_tags_color_hue),
                            valueText = hue.floatValue.toInt().toString(),
                            value = hue.floatValue,
                            range = 0f..MAX_HUE,
                            colors = (0..6).map { Color.hsv(it * 60f, 1f, 1f) },
                            onValueChange = { onHsvChanged(hue, saturation, brightness, red, green, blue, it, saturation.floatValue, brightness.floatValue) }
                        )
                        // Percentage labels truncate, so 0.456 shows as 45%; the gradient runs
                        // from s=0 to s=1 at the current hue and value.
                        GradientSlider(
                            label = stringResource(R.string.manage_tags_color_saturation),
                            valueText = "${(saturation.floatValue * 100).toInt()}%",
                            value = saturation.floatValue,
                            range = 0f..1f,
                            colors = listOf(
                                Color.hsv(hue.floatValue, 0f, brightness.floatValue),
                                Color.hsv(hue.floatValue, 1f, brightness.floatValue)
                            ),
                            onValueChange = { onHsvChanged(hue, saturation, brightness, red, green, blue, hue.floatValue, it, brightness.floatValue) }
                        )
                        GradientSlider(
                            label = stringResource(R.string.manage_tags_color_value),
                            valueText = "${(brightness.floatValue * 100).toInt()}%",
                            value = brightness.floatValue,
                            range = 0f..1f,
                            colors = listOf(
                                Color.hsv(hue.floatValue, saturation.floatValue, 0f),
                                Color.hsv(hue.floatValue, saturation.floatValue, 1f)
                            ),
                            onValueChange = { onHsvChanged(hue, saturation, brightness, red, green, blue, hue.floatValue, saturation.floatValue, it) }
                        )
                    }
                }
                // Shows the same string that Save would pass to onSave, built from the int
                // channels.
                Text(
                    text = formatTagColor(red.intValue, green.intValue, blue.intValue),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    )
}

/**
 * Writes the three channels first, then recomputes HSV from them so the HSV sliders match when the
 * user switches mode. For example, r=255, g=0, b=0 gives hue 0, saturation 1 and value 1.
 */
private fun onRgbChanged(
    red: MutableIntState,
    green: MutableIntState,
    blue: MutableIntState,
    hue: MutableFloatState,
    saturation: MutableFloatState,
    brightness: MutableFloatState,
    r: Int,
    g: Int,
    b: Int
) {
    red.intValue = r
    green.intValue = g
    blue.intValue = b
    val hsv = FloatArray(3)
    AndroidColor.RGBToHSV(r, g, b, hsv)
    // Grey and black have no meaningful hue, so the previous hue is kept for them
    if (hsv[1] > 0f && hsv[2] > 0f) {
        // For example, 128,128,128 yields saturation 0, so a hue of 200 set earlier stays on the
        // hue slider instead of jumping to 0.
        hue.floatValue = hsv[0]
    }
    // Saturation and value are written even when hue is kept, so those two sliders follow the grey
    // or black.
    saturation.floatValue = hsv[1]
    brightness.floatValue = hsv[2]
}

/**
 * Stores h, s and v exactly as the slider gave them and derives RGB from them. HSVToColor returns
 * a packed ARGB int with full alpha, which red, green and blue unpack; h=120, s=1, v=1 gives
 * 0,255,0. Hue is not recomputed from RGB here, so dragging saturation to 0 keeps the chosen hue.
 */
private fun onHsvChanged(
    hue: MutableFloatState,
    saturation: MutableFloatState,
    brightness: MutableFloatState,
    red: MutableIntState,
    green: MutableIntState,
    blue: MutableIntState,
    h: Float,
    s: Float,
    v: Float
) {
    hue.floatValue = h
    saturation.floatValue = s
    brightness.floatValue = v
    val argb = AndroidColor.HSVToColor(floatArrayOf(h, s, v))
    red.intValue = AndroidColor.red(argb)
    green.intValue = AndroidColor.green(argb)
    blue.intValue = AndroidColor.blue(argb)
}

/**
 * Lays out a label row over a bar whose Brush.horizontalGradient spreads the colors evenly from
 * left to right. A Slider is stacked on top in a Box so its thumb moves along the bar.
 */
@Composable
private fun GradientSlider(
    label: String,
    valueText: String,
    value: Float,
    range: kotlin.ranges.ClosedFloatingPointRange<Float>,
    colors: List<Color>,
    onValueChange: (Float) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelMedium
            )
            // The fixed 48dp width keeps the label, which takes the remaining space through
            // weight, from shifting as the value text changes length.
            Text(
                text = valueText,
                modifier = Modifier.width(48.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Drawn first so it sits beneath the Slider; it is 10dp tall, inset 10dp on each side
            // and rounded to half its height for pill-shaped ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .height(10.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(Brush.horizontalGradient(colors))
            )
            // The slider's own track is hidden so the gradient behind it shows through
            Slider(
                value = value,
                onValueChange = onValueChange,
                valueRange = range,
                modifier = Modifier.fillMaxWidth(),
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colorScheme.surface,
                    activeTrackColor = Color.Transparent,
                    activeTickColor = Color.Transparent,
                    inactiveTrackColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )
        }
    }
}
