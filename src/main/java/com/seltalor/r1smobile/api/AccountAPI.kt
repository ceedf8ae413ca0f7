package com.seltalor.r1smobile.api

/**
 * Declared var, so the shared instance can be replaced.
 */
var AccountAPI = AccountAPIImpl()
