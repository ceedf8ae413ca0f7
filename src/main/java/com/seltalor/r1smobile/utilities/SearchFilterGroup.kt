package com.seltalor.r1smobile.utilities

import com.seltalor.r1smobile.model.SearchFilter

/** A titled set of search filters, as the filter screens list them. */
data class SearchFilterGroup(
    val display: String,
    val filters: List<SearchFilter>,
    val requiresSelectionPairsFromEachBooking: Boolean = false,
    val shouldShowCollapsed: Boolean = false,
)
