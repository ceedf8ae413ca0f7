/*
 * Exposes one read-only ActivityPassesAPIImpl instance through a property, getter property and
 * function.
 */
package com.seltalor.r1smobile.api

@get:JvmName("activityPassesAPIInstance")
val ActivityPassesAPI = ActivityPassesAPIImpl()

val activityPassesAPI get() = ActivityPassesAPI

@JvmName("activityPassesAPIFunction")
fun getActivityPassesAPI() = ActivityPassesAPI
