/*
 * Holds one replaceable OfflineReservationAPIImpl instance, exposed through a property, an alias
 * and a getter with fixed JVM names.
 */
package com.seltalor.r1smobile.api

@get:JvmName("offlineReservationAPIInstance")
@set:JvmName("offlineReservationAPIInstance")
var OfflineReservationAPI = OfflineReservationAPIImpl()

val offlineReservationAPI get() = OfflineReservationAPI

@JvmName("offlineReservationAPIFunction")
fun getOfflineReservationAPI() = OfflineReservationAPI
