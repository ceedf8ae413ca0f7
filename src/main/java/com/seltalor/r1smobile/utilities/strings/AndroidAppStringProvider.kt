/*
 * Resolves string resource IDs through the application context, not through the Context that was
 * passed in.
 */
package com.seltalor.r1smobile.utilities.strings

import android.content.Context

class AndroidAppStringProvider(context: Context) : AppStringProvider {
    /**
     * Only the application context is kept, so a provider built from an Activity does not hold a
     * reference to that Activity.
     */
    private val appContext = context.applicationContext

    override fun getString(resId: Int): String {
        return appContext.getString(resId)
    }
}
