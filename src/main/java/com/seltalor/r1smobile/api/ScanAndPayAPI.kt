package com.seltalor.r1smobile.api

/**
 * Access point to the scan and pay Api
 */
var ScanAndPayAPI: ScanAndPayAPIImpl = ScanAndPayAPIImpl()
