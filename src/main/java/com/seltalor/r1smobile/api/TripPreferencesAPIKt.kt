package com.seltalor.r1smobile.api

/**
 * This is a var, so callers can swap the shared instance.
 */
var TripPreferencesAPI: TripPreferencesAPIImpl = TripPreferencesAPIImpl()
