package com.seltalor.r1smobile.model.cart

import com.seltalor.r1smobile.model.SearchResultItemData

/** A search result found for one of the entity ids the cart review looks up. */
typealias UnifiedAvailability = SearchResultItemData
