package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/*
{
    "reservation" : {
        "campsite_id": "152",
        "campsite_reserve_type": "Site Specific",
        "nights": 1,
        "entity_type": "campsite",
        "start_date": "2019-08-01T00:00:00.000Z",
        "end_date": "2019-08-25T00:00:00.000Z",
        "quantities": {
            "people": 2,
            "max_people": 4
        },
        "equipment": "Open Van",
        "cart_uid": "123abc",
        "add_date": null,
        "order_date": null,
        "recommending_units": [],
        "block_specific": false,
        "fee_waiver": false,
        "special_request": "",
        "number_of_nights": 1,
        "minimum_nights": 1,
        "maximum_nights": 14,
        "hold_info": null
    },
    "search_items": [
        {
            "items": [],
            "favorited": null,
            "facilityId": "152",
            "name": "Ferry Point (FK)",
            "recreationAreaId": "259",
            "recreationAreaName": "Eisenhower Lock & Dam",
            "parentRecreationAreaName": "Southern California Reservoir",
            "orgId": "31",
            "orgName": "Army Corps of Engineers",
            "areaId": "4",
            "areaName": "Pacific Northwest",
            "areas": [
                "4"
            ],
            "facilityType": null,
            "distance": "473",
            "entityType": "campsite",
            "orgAbbrev": "USACE",
            "parentID": "257"
        }
    ]
}
*/
@Serializable
data class CartListItem(
    val reservation: ReservationBase? = null,
    @SerialName("donation_reservations") val donationReservations: List<ReservationBase> = listOf(),
    @SerialName("search_items") val searchItems: List<SearchResultItemData> = listOf()
) {
    @Transient
    var item: ReservationBase? = null

    @Transient
    var weldaNexDetail: WeldaNexDetail? = null
}
