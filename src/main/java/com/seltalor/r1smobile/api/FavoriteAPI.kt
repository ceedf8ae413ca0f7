/*
 * Exposes one shared favorites client as a property and through two JVM-named accessors.
 */
package com.seltalor.r1smobile.api

@get:JvmName("favoriteAPIInstance")
val FavoriteAPI = FavoriteAPIImpl()

val favoriteAPI get() = FavoriteAPI

@JvmName("favoriteAPIFunction")
fun getFavoriteAPI() = FavoriteAPI
