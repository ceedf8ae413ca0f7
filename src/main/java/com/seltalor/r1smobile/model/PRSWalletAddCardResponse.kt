/*
 * Maps the JSON key Success to a boolean status, which is false when the key is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PRSWalletAddCardResponse(
    @SerialName("Success")
    var status: Boolean = false
) : java.io.Serializable
