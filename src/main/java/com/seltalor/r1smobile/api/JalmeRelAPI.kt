/*
 * Holds one replaceable JalmeRelAPIImpl instance; the read-only property and function both return
 * whatever it currently holds.
 */
package com.seltalor.r1smobile.api

@get:JvmName("jalmeRelAPIInstance")
@set:JvmName("jalmeRelAPIInstance")
var JalmeRelAPI = JalmeRelAPIImpl()

val jalmeRelAPI get() = JalmeRelAPI

@JvmName("jalmeRelAPIFunction")
fun getJalmeRelAPI() = JalmeRelAPI
