package com.seltalor.r1smobile.activities.tour.selection

import android.view.View
import android.view.ViewGroup
import app.binding.NavigationBinding
import app.binding.TourSelectionBinding
import com.seltalor.r1smobile.R

/** The screen's bottom navigation include (id navigation), when its layout has one. */
internal val TourSelectionBinding.navigation: NavigationBinding?
    get() = root.findViewById<View>(R.id.navigation)?.let { NavigationBinding(1, it, root as ViewGroup) }
