/*
 * Wraps a nullable string-to-string map for kotlinx.serialization and Java serialization.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class CampingLookupData(
    var data: Map<String, String>? = null,
): Serializable
