/*
 * Wraps a venue's list of Fee entries, which stays null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class VenueFees(
    val fees: List<Fee>? = null
) : java.io.Serializable
