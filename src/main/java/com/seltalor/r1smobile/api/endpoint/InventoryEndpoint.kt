/*
 * Single endpoint that fetches external inventory for an asset, keyed by a location id inserted
 * into the path.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class InventoryEndpoint : Endpoint() {
    abstract override val path: String

    data class GetExternalInventory(private val locationId: String) : InventoryEndpoint() {
        override val path: String get() = "/api/external/inventory/asset/$locationId"
    }
}
