/*
 * Holds one shared, replaceable VenueAPIImpl and exposes it through a property and a getter
 * function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("venueAPIInstance")
@set:JvmName("venueAPIInstance")
var VenueAPI: VenueAPIImpl = VenueAPIImpl()

val venueAPI get() = VenueAPI

@JvmName("venueAPIFunction")
fun getVenueAPI() = VenueAPI
