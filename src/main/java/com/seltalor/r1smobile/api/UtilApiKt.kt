/*
 * Holds one shared UtilApiImpl instance, reachable through an internal getter and a public
 * property.
 */
package com.seltalor.r1smobile.api

internal val UtilApi = UtilApiImpl()

@JvmName("utilApiInstance")
internal fun getUtilApi() = UtilApi

@get:JvmName("getUtilApiValue")
val utilApi get() = UtilApi
