package com.seltalor.r1smobile.api

/**
 * Top-level var, so callers use whatever instance is assigned when they call.
 */
var PermitAPI = PermitAPIImpl()
