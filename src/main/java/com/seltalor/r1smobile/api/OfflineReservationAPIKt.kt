package com.seltalor.r1smobile.api

/**
 * A top-level var, so all callers share this one instance and it can be reassigned.
 */
var OfflineReservationAPI = OfflineReservationAPIImpl()
