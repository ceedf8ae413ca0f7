/*
 * One replaceable shared InventoryAPIImpl, read through a var, a property or a function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("inventoryAPIInstance")
@set:JvmName("inventoryAPIInstance")
internal var InventoryAPI = InventoryAPIImpl()

internal val inventoryAPI get() = InventoryAPI

@JvmName("inventoryAPIFunction")
internal fun getInventoryAPI() = InventoryAPI
