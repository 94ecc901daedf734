/*
 * Provides preview content for the demo filling-response items as composable lambdas built from
 * fixed sample data. The simple previews give SimpleDemoItem an index and a DemoResponse that
 * holds one field. The detailed previews also build an extractor that maps each DemoFieldResponse
 * to an EnrichedFieldResponse with a generated field name. That extractor is passed to
 * DetailedDemoItem as its third argument.
 */
package com.zoho.survey.summary.presentation.filling_response.demo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoFieldResponse
import com.zoho.survey.summary.domain.model.fillingresponse.demo.DemoResponse

object `ComposableSingletons_FillingResponsesDemoScreenKt` {
    /**
     * Uses index 0 and a response with a single field.
     */
    internal val simpleDemoItemPreview: @Composable () -> Unit = {
        SimpleDemoItem(
                0,
                DemoResponse(
                    response = listOf(
                    DemoFieldResponse(
                        "Jane Smith",
                        "123"
                    )
                )),
        )
    }

    /**
     * Remember keeps the same extractor instance across recompositions of this preview. For the
     * two sample fields it yields the names "Field 1" and "Field 2". Each field's fieldId and
     * response are copied over unchanged.
     */
    internal val detailedDemoItemPreview: @Composable () -> Unit = {
        val response = DemoResponse(
                    response = listOf(
                    DemoFieldResponse(
                        "Jane Smith",
                        "123"
                    ),
                    DemoFieldResponse(
                        "25",
                        "124"
                    )
                ))

        // Numbers the fields from 1 in their original order
        val extractFieldResponses = remember{ 
            { demoResponse: DemoResponse ->
                demoResponse.response.mapIndexed { index: Int, fieldResp: DemoFieldResponse ->
                    EnrichedFieldResponse(
                        fieldName = "Field ${index + 1}",
                        fieldId = fieldResp.fieldId,
                        response = fieldResp.response,
                    )
                }
            }
         }
        DetailedDemoItem(
                0,
                response,
                extractFieldResponses,
        )
    }

    /**
     * Same body as detailedDemoItemPreview: the same two sample fields, the same extractor and
     * index 0.
     */
    internal val detailedDemoItemDarkPreview: @Composable () -> Unit = {
        val response = DemoResponse(
                    response = listOf(
                    DemoFieldResponse(
                        "Jane Smith",
                        "123"
                    ),
                    DemoFieldResponse(
                        "25",
                        "124"
                    )
                ))

        // Numbers the fields from 1 in their original order
        val extractFieldResponses = remember{ 
            { demoResponse: DemoResponse ->
                demoResponse.response.mapIndexed { index: Int, fieldResp: DemoFieldResponse ->
                    EnrichedFieldResponse(
                        fieldName = "Field ${index + 1}",
                        fieldId = fieldResp.fieldId,
                        response = fieldResp.response,
                    )
                }
            }
         }
        DetailedDemoItem(
                0,
                response,
                extractFieldResponses,
        )
    }

    /**
     * Same shape as simpleDemoItemPreview, but with index 1 and a different sample name.
     */
    internal val simpleDemoItemLargeFontPreview: @Composable () -> Unit = {
        SimpleDemoItem(
                1,
                DemoResponse(
                    response = listOf(
                    DemoFieldResponse(
                        "John Doe",
                        "123"
                    )
                )),
        )
    }
}
