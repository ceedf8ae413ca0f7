/*
 * Pairs a guest email with a source string; both are required, and only kotlinx serialization
 * applies.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GuestCheckoutEmail(
    val email: String,
    val source: String
)
