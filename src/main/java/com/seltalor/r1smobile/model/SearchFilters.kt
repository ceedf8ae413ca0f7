/*
 * Serializable wrapper holding a mutable list of search filters, initially empty.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchFilters(var filters: MutableList<SearchFilter> = mutableListOf()) : java.io.Serializable
