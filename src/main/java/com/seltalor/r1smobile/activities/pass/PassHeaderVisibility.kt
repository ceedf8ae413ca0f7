/*
 * Forwards header visibility setup to the shared utility of the same name, and does nothing at all
 * when no app bar is given.
 */
package com.seltalor.r1smobile.activities.pass

import android.app.Activity
import android.view.View
import com.google.android.material.appbar.AppBarLayout

internal fun initAndConfigVisibility(appBar: AppBarLayout?, title: String?, collapsedTitle: View?, headerTitle: View?, headerContainer: View?, activity: Activity?) {
    if (appBar != null) com.seltalor.r1smobile.utilities.initAndConfigVisibility(appBar, title, collapsedTitle, headerTitle, headerContainer, activity)
}
