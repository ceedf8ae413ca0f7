/*
 * Holds one shared, replaceable OrderAPIImpl instance, reachable through a property and a getter
 * function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("orderAPIInstance")
@set:JvmName("orderAPIInstance")
var OrderAPI = OrderAPIImpl()

val orderAPI get() = OrderAPI

@JvmName("orderAPIFunction")
fun getOrderAPI() = OrderAPI
