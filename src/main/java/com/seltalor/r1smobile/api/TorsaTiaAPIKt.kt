/*
 * Holds one replaceable, process-wide TorsaTiaAPIImpl instance, with fixed JVM names for Java
 * callers.
 */
@file:JvmName("TorsaTiaAPIKt")

package com.seltalor.r1smobile.api

@get:JvmName("torsaTiaAPIInstance")
@set:JvmName("torsaTiaAPIInstance")
var TorsaTiaAPI: TorsaTiaAPIImpl = TorsaTiaAPIImpl()

val torsaTiaAPI get() = TorsaTiaAPI

@JvmName("torsaTiaAPIFunction")
fun getTorsaTiaAPI() = TorsaTiaAPI
