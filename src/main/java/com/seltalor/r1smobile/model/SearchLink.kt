/*
 * Holds one search link; every field is nullable with a null default, so kotlinx JSON and Java
 * serialization both accept missing values.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchLink(
    var description: String? = null,
    @SerialName("link_type")
    var linkType: String? = null,
    var title: String? = null,
    var url: String? = null,
) : java.io.Serializable
