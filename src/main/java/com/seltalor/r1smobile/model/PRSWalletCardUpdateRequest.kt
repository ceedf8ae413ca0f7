/*
 * Serializable request body holding a wallet card's editable default flag and name.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, unlike isDefault in PRSWalletCard.
 */
@Serializable
data class PRSWalletCardUpdateRequest(
    @SerialName("is_default")
    var isDefault: Boolean? = null,
    var name: String? = null
): java.io.Serializable
