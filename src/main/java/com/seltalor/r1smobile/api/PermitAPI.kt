/*
 * Exposes one replaceable shared PermitAPIImpl instance through a property, a getter and a
 * function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("permitAPIInstance")
@set:JvmName("permitAPIInstance")
var PermitAPI = PermitAPIImpl()

val permitAPI get() = PermitAPI

@JvmName("permitAPIFunction")
fun getPermitAPI() = PermitAPI
