package com.seltalor.r1smobile.activities.tour.selection

import android.content.Context

/** Reports the ticket selection screen [screenName] of the facility [facilityId]; [kind] is the caller's screen kind. */
internal fun trackScreen(context: Context, screenName: String, facilityId: String?, kind: Int) =
    com.seltalor.r1smobile.utilities.trackScreen(context, screenName, facilityId = facilityId)
