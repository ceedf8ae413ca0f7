/*
 * Fills an AlertView from an alerts response; JvmMultifileClass with JvmName puts these top-level
 * functions into the shared ExtensionsKt facade class for Java callers.
 */
@file:JvmMultifileClass
@file:JvmName("ExtensionsKt")

package com.seltalor.r1smobile.utilities

import android.view.View
import booking.list.ComposableFactory
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.views.AlertView

/** Shows how many alerts the location has, or hides the view when it has none. */
fun AlertView.setContent(response: GetAlertsResponse?) {
    val count = response?.alerts?.size ?: 0
    visibility = if (count > 0) View.VISIBLE else View.GONE
    if (count == 0) return
    setType(ComposableFactory.Warning)
    setTextWithLinks(
        if (count == 1) "Alert - There is 1 alert for this location."
        else "Alert - There are $count alerts for this location."
    )
    setCount(count)
}

/**
 * Needs its own JVM name, because the extension above compiles to the same static
 * setContent(AlertView, GetAlertsResponse) signature.
 */
@JvmName("setContentOf")
fun setContent(view: AlertView, response: GetAlertsResponse?) = view.setContent(response)
