package com.seltalor.r1smobile.api

/**
 * Reassignable; callers use whichever instance is assigned when they run.
 */
@Suppress("ObjectPropertyName")
var TicketsAPI: TicketsAPIImpl = TicketsAPIImpl()
