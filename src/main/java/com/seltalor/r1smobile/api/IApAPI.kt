package com.seltalor.r1smobile.api

/**
 * One shared top-level instance for every caller.
 */
val IaPassesAPI = IAPassesAPIImpl()
