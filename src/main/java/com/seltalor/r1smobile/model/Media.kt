/*
 * Picks a media item's image URL, trying the preferred field first, then the other one, then an
 * empty string.
 */
package com.seltalor.r1smobile.model

fun EntityMediaItem.getUrlImage(x2: Boolean = false): String {
    if (x2) {
        return this.urlX2 ?: this.url ?: ""
    } else {
        return this.url ?: this.urlX2 ?: ""
    }
}
