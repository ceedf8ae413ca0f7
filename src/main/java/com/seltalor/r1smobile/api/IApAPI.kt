/*
 * Exposes one shared IAPassesAPIImpl instance through three accessors.
 */
package com.seltalor.r1smobile.api

/**
 * Renamed to avoid a JVM signature clash with the other getIaPassesAPI accessors.
 */
@get:JvmName("iaPassesAPIInstance")
val IaPassesAPI = IAPassesAPIImpl()

val iaPassesAPI get() = IaPassesAPI

@JvmName("iaPassesAPIFunction")
fun getIaPassesAPI() = IaPassesAPI
