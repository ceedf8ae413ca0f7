package com.seltalor.r1smobile.utilities

import app.listing.Campsite

/** Compares names by their text, with runs of digits by value ("Site 2" before "Site 10"). */
private val naturalOrder = Comparator<String> { a, b ->
    val parts = Regex("\\d+|\\D+")
    val left = parts.findAll(a).map { it.value }.toList()
    val right = parts.findAll(b).map { it.value }.toList()
    for (i in 0 until minOf(left.size, right.size)) {
        val x = left[i]
        val y = right[i]
        val result = if (x[0].isDigit() && y[0].isDigit()) compareValues(x.toBigInteger(), y.toBigInteger()) else x.compareTo(y, ignoreCase = true)
        if (result != 0) return@Comparator result
    }
    left.size - right.size
}

/** The campsites by name in natural order (no name last), then by loop. */
fun List<Campsite>.sortCampsitePhotos(): List<Campsite> =
    sortedWith(compareBy<Campsite, String?>(nullsLast(naturalOrder)) { it.name }.thenBy(nullsLast<String>()) { it.loop })
