/*
 * Keeps one replaceable top-level TripPreferencesAPIImpl instance, exposed under fixed JVM names
 * and through a read-only alias and getter.
 */
package com.seltalor.r1smobile.api

@get:JvmName("tripPreferencesAPIInstance")
@set:JvmName("tripPreferencesAPIInstance")
var TripPreferencesAPI: TripPreferencesAPIImpl = TripPreferencesAPIImpl()

val tripPreferencesAPI get() = TripPreferencesAPI

@JvmName("tripPreferencesAPIFunction")
fun getTripPreferencesAPI() = TripPreferencesAPI
