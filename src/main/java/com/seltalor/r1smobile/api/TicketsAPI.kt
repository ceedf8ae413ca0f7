/*
 * Holds a replaceable shared TicketsAPIImpl, readable as a property or through a function.
 */
package com.seltalor.r1smobile.api

@Suppress("ObjectPropertyName")
@get:JvmName("ticketsAPIInstance")
@set:JvmName("ticketsAPIInstance")
var TicketsAPI: TicketsAPIImpl = TicketsAPIImpl()

val ticketsAPI get() = TicketsAPI

@JvmName("ticketsAPIFunction")
fun getTicketsAPI() = TicketsAPI
