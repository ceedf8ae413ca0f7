/*
 * Kotlinx-serializable model of one saved wallet card, mapping snake_case JSON keys onto
 * properties and converting both timestamps through DefaultDateSerializer; it also implements
 * java.io.Serializable.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to null, or to false for
 * isDefault and isLocked; name and isLocked have no SerialName, so their keys are the property
 * names.
 */
@Serializable
data class PRSWalletCard(
    @SerialName("account_id")
    var accountId: String? = null,
    @SerialName("card_brand")
    var brand: String? = null,
    @SerialName("card_expiration_date")
    var expirationDate: String? = null,
    @SerialName("card_last_four")
    var lastFour: String? = null,
    @Serializable(DefaultDateSerializer::class)
    @SerialName("creation_date")
    var creationDate: Date? = null,
    @SerialName("entry_id")
    var entryId: String? = null,
    @SerialName("is_default")
    var isDefault: Boolean? = false,
    var name: String? = null,
    @Serializable(DefaultDateSerializer::class)
    @SerialName("updated_date")
    var updatedDate: Date? = null,
    @SerialName("wallet_token")
    var token: String? = null,
    var isLocked: Boolean? = false
) : java.io.Serializable
