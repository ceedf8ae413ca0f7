/*
 * Holds one replaceable shared SearchAPIImpl, reachable by property, alias or function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("searchAPIInstance")
@set:JvmName("searchAPIInstance")
var SearchAPI: SearchAPIImpl = SearchAPIImpl()

val searchAPI get() = SearchAPI

@JvmName("searchAPIFunction")
fun getSearchAPI() = SearchAPI
