package com.seltalor.r1smobile.api

/**
 * One shared instance, created when this file's properties first load.
 */
val ActivityPassesAPI = ActivityPassesAPIImpl()
