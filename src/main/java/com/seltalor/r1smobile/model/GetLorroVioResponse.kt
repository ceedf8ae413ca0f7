/*
 * Wraps one optional facility for kotlinx serialization, null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetLorroVioResponse (
    val facility : LorroVio? = null
) {
}
