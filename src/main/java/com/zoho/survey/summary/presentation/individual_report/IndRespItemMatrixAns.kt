/*
 * Renders one matrix-style answer from an individual survey response, with one card per row
 * showing an image, a label and a line of star icons. The `rows` JSONArray is read in index order.
 * Each row's image URL passes through `ApiUtils.getImageURL` and its text through
 * `StringUtils.decodeSpecialChars` before display. The star count is the integer "msg" of the
 * first entry in that row's "columns" array, and every card sits inside one `AnswerSection`.
 */
package com.zoho.survey.summary.presentation.individual_report

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zoho.survey.core.util.ApiUtils
import com.zoho.survey.core.util.StringUtils
import com.zoho.survey.summary.R
import org.json.JSONArray

@Composable
fun IndRespItemMatrixAns(rows: JSONArray) {
    AnswerSection {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The range is half-open, so indices run from 0 to `length() - 1`, and an empty array
            // leaves the section with no cards.
            for (i in 0..<rows.length()) {
                val rowObj = rows.getJSONObject(i)
                // Only the first column of each row is read. A missing or empty "columns" array
                // makes org.json throw a `JSONException` while composing.
                val colObj = rows.getJSONObject(i).getJSONArray("columns").getJSONObject(0)

                // `getString` throws if "imageUrl" is absent, so every row must carry both
                // "imageUrl" and "msg".
                val imageUrl = ApiUtils.getImageURL(rowObj.getString("imageUrl"))
                val rowMsg = StringUtils.decodeSpecialChars(rowObj.getString("msg"))
                // Number of stars rated for this row
                val colMsg = colObj.getInt("msg")

                AnswerValueContainer(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                    ) {
                        // `weight(1f)` gives this column the width left over after the star row is
                        // measured, so a long label wraps instead of pushing the stars out of the
                        // card.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier
                                .weight(1f)
                        ) {
                            val context = LocalContext.current
                            // While loading, the placeholder drawable is shown, and if the request
                            // fails the error drawable replaces it.
                            val imageRequest = ImageRequest.Builder(context)
                                .data(imageUrl)
                                .error(R.drawable.ic_image_failed)
                                .placeholder(R.drawable.ic_image_placeholder)
                                .build()
                            // The image is cropped to fill a 68dp square and clipped to the
                            // theme's small shape. The decoded row text doubles as its
                            // accessibility description.
                            AsyncImage(
                                model = imageRequest,
                                contentDescription = rowMsg,
                                modifier = Modifier
                                    .size(68.dp)
                                    .clip(MaterialTheme.shapes.small),
                                contentScale = ContentScale.Crop
                            )
                            Text(
                                text = rowMsg,
                                style = MaterialTheme.typography.bodyLarge,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // One icon is drawn per point: a `colMsg` of 3 draws stars at k = 0,
                            // 1, 2, while 0 or a negative value draws none.
                            for (k in 0..<colMsg) {
                                // The stars have a null description, so screen readers skip them
                                // and announce only the row image.
                                Image(
                                    painter = painterResource(R.drawable.ic_star_rated_small),
                                    contentDescription = null
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = false)
@Composable
fun IndRespItemMatrixAnsPreview() {
}
