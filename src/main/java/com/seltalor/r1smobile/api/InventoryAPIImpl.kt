/*
 * Fetches a location's external inventory as a Flow by passing a GET request to
 * BaseAPI.requestWithFlow, with authentication and content-data error handling turned off. The
 * cache is built under a fixed name and handed to BaseAPI, so each InventoryAPIImpl made with the
 * default shares that name.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.InventoryEndpoint
import com.seltalor.r1smobile.model.Inventory
import kotlinx.coroutines.flow.Flow

internal class InventoryAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {

    /**
     * The returned Flow is whatever requestWithFlow produces for the Inventory type; locationId is
     * passed into the endpoint unchecked.
     */
    fun getExternalInventory(locationId: String): Flow<Inventory> {
        val method = Method.Get
        val endpoint = InventoryEndpoint.GetExternalInventory(locationId)
        // A second endpoint instance is built only to read its path, which becomes the cache key.
        val id = InventoryEndpoint.GetExternalInventory(locationId).path

        // The response is stored in the cache under the endpoint path; the cache is not read first
        return requestWithFlow<Inventory>(
            endpoint = endpoint,
            parameters = null,
            useCache = false,
            cacheId = id,
            customHeaders = null,
            shouldHandlingContentDataError = false,
            tag = TAG,
            requestId = "getExternalInventory",
            body = null,
            dataPart = null,
            method = method,
            authenticationEnabled = false,
            timeout = 60000,
            timeoutRead = 60000
        )
    }

    companion object {
        private const val TAG = "InventoryAPIImpl"
        private const val CACHE_NAME = "InventoryAPI"
    }
}
