/*
 * Serializable wrapper holding a list of JalmeRelDetail entries, read from the "payload" key.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class AvailNotificationsDetailData(
    val payload: List<JalmeRelDetail>
)
