/*
 * Exposes one shared ParkPassAPIImpl instance through a property, a property alias and a function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("parkPassAPIInstance")
val ParkPassAPI = ParkPassAPIImpl()

val parkPassAPI get() = ParkPassAPI

@JvmName("parkPassAPIFunction")
fun getParkPassAPI() = ParkPassAPI
