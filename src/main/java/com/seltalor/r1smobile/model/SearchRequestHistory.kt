/*
 * Wraps a list of past search requests, starting empty but allowed to be null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchRequestHistory(
        var history: MutableList<SearchRequestData>? = mutableListOf()
): java.io.Serializable {}
