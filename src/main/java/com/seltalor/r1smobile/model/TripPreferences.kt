/*
 * Parses a leading count from preference values.
 */
package com.seltalor.r1smobile.model

val TripPreference.countValue: Int?
    get() {
        val parts = value?.split(":")
        if (parts?.size != 2) {
            return null
        }

        // "3 : x" yields 3; "a:b" or "1:2:3" yield null.
        return parts?.firstOrNull()?.trim()?.toIntOrNull()
    }
