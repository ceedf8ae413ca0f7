/*
 * Holds a serializable map from agency code to integer under the JSON key "rules_list"; five
 * default entries apply when that key is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NightsPerAgency (
    @SerialName("rules_list")
    var rulesList: HashMap<String, Int> = hashMapOf(
        "FS" to 4,
        "BLM" to 7,
        "BOR" to 7,
        "NPS" to 7,
        "USACE" to 14,
    )
)
