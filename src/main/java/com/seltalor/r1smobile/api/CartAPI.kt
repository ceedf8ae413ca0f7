/*
 * Holds one shared, replaceable CartAPIImpl, reachable through a property and a function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("cartAPIInstance")
@set:JvmName("cartAPIInstance")
var CartAPI = CartAPIImpl()

val cartAPI get() = CartAPI

@JvmName("cartAPIFunction")
fun getCartAPI() = CartAPI
