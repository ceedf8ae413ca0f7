/*
 * Models a wallet lock-state response with card entries, mapping snake_case JSON keys to
 * properties. Every field defaults to null when its key is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WalletBlockedResponse(
    @SerialName("count") val count : Int? = null,
    @SerialName("entries") val entries : List<PRSWalletCard>? = null,
    @SerialName("is_locked") val isLocked : Boolean? = null,
    @SerialName("is_locked_external") val isLockedExternal : Boolean? = null,
    @SerialName("unlock_attempts_remaining") val unlockAttemptsRemaining : Int?  = null
) : java.io.Serializable
