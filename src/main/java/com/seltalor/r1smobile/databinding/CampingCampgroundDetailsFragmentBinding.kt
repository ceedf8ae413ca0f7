/*
 * Holds the views of the campground details screen, handed in already inflated, and returns the
 * ConstraintLayout as root. The properties without @JvmField are second names for those same
 * views; theCampgroundDetailsButtonOverview returns goBackToolbarButton and
 * theCampgroundDetailsInfoPrice returns goBackToolbarLayout. Both inflate overloads go through
 * CampgroundDetailsInflater.
 */
package com.seltalor.r1smobile.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.DetailsBindingContent
import app.campground3.CampgroundDetailsInflater

/**
 * View binding of layout camping_campground_details_fragment, the campground details screen. The
 * screen code also reads its views under the theCampgroundDetails names.
 */
class CampingCampgroundDetailsFragmentBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val goBackToolbarButton: Button,
    @JvmField val goBackToolbarLayout: FrameLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val toolbarTitle: TextView,
    @JvmField val content: DetailsBindingContent,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    val contentLayout: DetailsBindingContent get() = content
    val theCampgroundDetailsInfo: DetailsBindingContent get() = content
    val campgroundDetailsToolbar: Toolbar get() = toolbar
    val campgroundDetailsTitle: TextView get() = toolbarTitle
    val theCampgroundDetailsButtonOverview: Button get() = goBackToolbarButton
    val theCampgroundDetailsInfoPrice: FrameLayout get() = goBackToolbarLayout

    companion object {
        /**
         * Builds without a parent and without attaching, the same as the three-argument form with
         * null and false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CampingCampgroundDetailsFragmentBinding = inflate(inflater, null, false)

        /**
         * Creation is handed to CampgroundDetailsInflater with the same three arguments.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CampingCampgroundDetailsFragmentBinding =
            CampgroundDetailsInflater(inflater, parent, attachToParent)
    }
}
