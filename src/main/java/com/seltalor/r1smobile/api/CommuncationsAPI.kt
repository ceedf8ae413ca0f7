/*
 * Holds one replaceable CommunicationsAPIImpl, reachable from Kotlin by property or function and
 * from Java by fixed JvmName accessors.
 */
package com.seltalor.r1smobile.api

@get:JvmName("communicationsAPIInstance")
@set:JvmName("communicationsAPIInstance")
var CommunicationsAPI = CommunicationsAPIImpl()

val communicationsAPI get() = CommunicationsAPI

@JvmName("communicationsAPIFunction")
fun getCommunicationsAPI() = CommunicationsAPI
