/*
 * Holds a saved card's name, value and type, serializable by both kotlinx.serialization and Java
 * serialization, and builds masked labels from at most the last four characters of name.
 */
package com.seltalor.r1smobile.utilities.preferences

import kotlinx.serialization.Serializable

@Serializable
data class CreditCardEncrypted(val name: String, val value: String, val type: String? = "") :
    java.io.Serializable {
    companion object {
        const val CARD_SUBSTRING_IDENTIFIER = 4
    }

    fun getText(): String {
        // A name of four characters or fewer is shown whole; "12345678" shows "5678".
        return if (name.length > CARD_SUBSTRING_IDENTIFIER) {
            "**** **** **** " + name.substring(name.length - CARD_SUBSTRING_IDENTIFIER) + " \n" + type
        } else {
            "**** **** **** $name \n" + type
        }
    }

    fun getTitle(): String {
        var localType = type
        // A null or empty type becomes "Card", giving e.g. "Card ending in 5678".
        if (localType.isNullOrEmpty()) {
            localType = "Card"
        }
        return if (name.length > CARD_SUBSTRING_IDENTIFIER) {
            localType + " ending in " + name.substring(name.length - CARD_SUBSTRING_IDENTIFIER)
        } else {
            "$localType ending in $name"
        }
    }
}
