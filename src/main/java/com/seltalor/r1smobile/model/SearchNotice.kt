/*
 * Holds a notice's text and type, both nullable and defaulting to null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchNotice(
    var text: String? = null,
    var type: String? = null,
) : java.io.Serializable {
}
