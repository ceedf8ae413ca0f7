/*
 * Exposes one mutable AccountAPIImpl instance through a property, getter property and function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("accountAPIInstance")
@set:JvmName("accountAPIInstance")
var AccountAPI = AccountAPIImpl()

val accountAPI get() = AccountAPI

@JvmName("accountAPIFunction")
fun getAccountAPI() = AccountAPI
