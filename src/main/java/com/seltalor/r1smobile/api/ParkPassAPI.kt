package com.seltalor.r1smobile.api

/**
 * Single shared instance, created when this file's class is first loaded.
 */
val ParkPassAPI = ParkPassAPIImpl()
