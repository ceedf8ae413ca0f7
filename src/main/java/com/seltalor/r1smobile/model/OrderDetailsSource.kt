/*
 * Wraps an order's source string, which defaults to empty but may be null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderDetailsSource(
    val source: String? = ""
)
