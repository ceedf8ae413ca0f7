package com.seltalor.r1smobile.api

/**
 * Access point to the scan and pay Api
 */
@get:JvmName("scanAndPayAPIInstance")
@set:JvmName("scanAndPayAPIInstance")
var ScanAndPayAPI: ScanAndPayAPIImpl = ScanAndPayAPIImpl()

val scanAndPayAPI get() = ScanAndPayAPI

@JvmName("scanAndPayAPIFunction")
fun getScanAndPayAPI() = ScanAndPayAPI
