package com.seltalor.r1smobile.api

/**
 * One shared instance; being a var, it can be replaced at runtime.
 */
var SearchAPI: SearchAPIImpl = SearchAPIImpl()
