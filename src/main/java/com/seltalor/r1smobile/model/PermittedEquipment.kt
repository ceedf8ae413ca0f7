package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Permitted Equipment Item
 *
 * @property campsiteEquipmentTypeId Id of equipment type permitted
 * @property createdDate Time when the equipment type was created
 * @property equipmentName Name of the equipment type permitted
 * @property isDeactivated Whether the equipment type is deactivated
 * @property maxLength Maximum length allowed for in the equipment type
 * @property updatedDate Time when equipment type was last updated
 */
@Serializable
data class PermittedEquipment(
    @SerialName("campsite_equipment_type_id")
    var campsiteEquipmentTypeId : Int? = null,
    @SerialName("created_date")
    var createdDate : String? = null,
    @SerialName("equipment_name")
    var equipmentName : String? = null,
    @SerialName("is_deactivated")
    var isDeactivated : Boolean? = null,
    @SerialName("max_length")
    var maxLength : Int? = null,
    @SerialName("updated_date")
    var updatedDate : String? = null,
) : java.io.Serializable
