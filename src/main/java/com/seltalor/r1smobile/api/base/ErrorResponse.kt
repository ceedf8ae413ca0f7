/*
 * Holds the optional message read from a failed response's JSON body.
 */
package com.seltalor.r1smobile.api.base

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse (
    var error: String? = null)
