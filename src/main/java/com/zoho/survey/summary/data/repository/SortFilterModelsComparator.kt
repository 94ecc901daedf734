/*
 * Orders filter list items by their userCreated value in ascending natural order; compareValues
 * puts null before any non-null value.
 */
package com.zoho.survey.summary.data.repository

import com.zoho.survey.summary.domain.model.filterList.FilterListItem

class SortFilterModelsComparator : Comparator<FilterListItem> {
    override fun compare(filterListItem1: FilterListItem, filterListItem2: FilterListItem): Int {
        return compareValues(filterListItem1.userCreated, filterListItem2.userCreated)
    }
}
