/*
 * Exposes one shared donations client as a property and through two JVM-named accessors.
 */
package com.seltalor.r1smobile.api

@get:JvmName("donationsAPIInstance")
val DonationsAPI = DonationsAPIImpl()

val donationsAPI get() = DonationsAPI

@JvmName("donationsAPIFunction")
fun getDonationsAPI() = DonationsAPI
