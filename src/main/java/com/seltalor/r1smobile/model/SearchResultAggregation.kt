/*
 * Holds one named bucket with its count, serializable by both kotlinx and Java.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchResultAggregation(var name: String? = null, var count: Int? = null) : java.io.Serializable
