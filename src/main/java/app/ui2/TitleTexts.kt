package app.ui2

import androidx.fragment.app.Fragment
import helpers.setupScreenTitles

/** Sets the screen's title and subtitle for [facilityId], as the venue list's state collector names it. */
fun Fragment.resolveTitleText(title: String?, subTitle: String?, facilityId: String?) = setupScreenTitles(title, subTitle, facilityId)
