package com.seltalor.r1smobile.activities.camping.campsite

import android.app.Activity
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity

/**
 * The campsite screen's web pages (the cart, a booking page or an itinerary facility's pages):
 * [boolean] shows the cart timer banner, [isItinerary] lets the page move between the facility's
 * pages, [test] labels the page's button. The web view keeps no cache of its own, so
 * [clearCacheOverride] changes nothing.
 */
internal fun BasicWebViewActivity.Companion.openWebView(
    activity: Activity?,
    url: String,
    title: String?,
    clearCacheOverride: Boolean = false,
    boolean: Boolean = false,
    facilityId: String? = null,
    isItinerary: Boolean = false,
    test: String? = null,
) = BasicWebViewLauncher.open(activity, url, title, facilityId = facilityId, allowFacilityPages = isItinerary,
    showCartTimerBanner = boolean, buttonText = test)
