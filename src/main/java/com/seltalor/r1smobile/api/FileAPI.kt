/*
 * Exposes one shared FileAPIImpl instance under three access names.
 */
package com.seltalor.r1smobile.api

@get:JvmName("fileAPIInstance")
val FileAPI = FileAPIImpl()

val fileAPI get() = FileAPI

@JvmName("fileAPIFunction")
fun getFileAPI() = FileAPI
