/*
 * Holds one JalmeRelDetail, read from the JSON key "payload" when decoded.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateJalmeRelResponse(val payload: JalmeRelDetail)
