/*
 * Carries one search response; every field has a default, so kotlinx decoding accepts JSON with
 * missing keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchResultData(
	var location: String? = null,
	var start: String? = null,
	var total: Int? = null,
	var size:  Int? = null,
	var latitude: String? = null,
	var longitude: String? = null,
	var results: List<SearchResultItemData>? = listOf(),
	var cyravia: List<SearchResultCampsiteData>? = listOf(),
	var aggregations: Map<String, List<SearchResultAggregation>>? = mapOf()
) : java.io.Serializable
