package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/*
{
    "campsite_id": "10067212",
    "campsite_reserve_type": "Single",
    "loop": "A",
    "quantities": {
        "max_num_people": 8,
        "max_num_vehicle": 2
    },
    "site": "112",
    "availabilities": {
        "2023-05-23T00:00:00Z": "Available",
        "2023-06-13T00:00:00Z": "Available",
        "2023-06-14T00:00:00Z": "Available"
    }
}
*/
@KSerializable
data class CampsiteAvailabilityData(
    @SerialName("campsite_id") var campsiteId: String? = null,
    @SerialName("campsite_reserve_type") var campsiteReserveType: String? = null,
    var loop: String? = null,
    var quantities: Map<String, Int>? = emptyMap(),
    var site: String? = null,
    var availabilities: Map<String, String>? = emptyMap()
) : Serializable
