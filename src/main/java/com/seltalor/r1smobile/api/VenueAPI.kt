package com.seltalor.r1smobile.api

/**
 * Declared var, so assigning it replaces the instance every caller uses.
 */
var VenueAPI: VenueAPIImpl = VenueAPIImpl()
