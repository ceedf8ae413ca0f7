/*
 * Holds one pass type record decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties; it also implements Java object serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only equipmentData lacks a default, so every constructor call must pass it, and under default
 * Json settings its key must appear in input even when null.
 */
@Serializable
data class PassTypes(
    var id : String? = null,
    @SerialName("pass_name")
    var passName : String? = null,
    var sku : String? = null,
    @SerialName("used_for")
    var usedFor : String? = null,
    @SerialName("pass_type")
    var passType : String? = null,
    @SerialName("transportation_type")
    var transportationType : String? = null,
    @SerialName("per_pass")
    var perPass: ArrayList<PerPass> = arrayListOf(),
    @SerialName("per_person")
    var perPerson: PerPerson? = null,
    @SerialName("equipment_type")
    var equipmentType : String? = null,
    @SerialName("equipment_data")
    var equipmentData: Map<String, EquipmentData>?,
    @SerialName("pass_discount")
    var passDiscount : Boolean? = null
) : java.io.Serializable
