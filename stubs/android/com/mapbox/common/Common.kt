/* Stand-in for Mapbox common (not served): the handle that cancels a pending map task. */
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
