/*
 * Shares one replaceable MediaAPIImpl; unlike the others, its mediaAPI property is public.
 */
package com.seltalor.r1smobile.api

@get:JvmName("mediaAPIInstance")
@set:JvmName("mediaAPIInstance")
internal var MediaAPI = MediaAPIImpl()

val mediaAPI get() = MediaAPI

@JvmName("mediaAPIFunction")
internal fun getMediaAPI() = MediaAPI
