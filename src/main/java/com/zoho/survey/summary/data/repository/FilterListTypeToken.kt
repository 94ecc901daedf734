/*
 * Captures the full List<FilterListItem> generic type at runtime, which Gson's TypeToken needs
 * because a plain class reference would lose the element type.
 */
package com.zoho.survey.summary.data.repository

import com.google.gson.reflect.TypeToken
import com.zoho.survey.summary.domain.model.filterList.FilterListItem

internal class FilterListTypeToken : TypeToken<List<FilterListItem>>()
