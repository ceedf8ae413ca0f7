package com.seltalor.r1smobile.activities.camping.campground.detail

import android.view.View
import android.widget.TextView
import app.binding.ScreenFormBinding
import com.seltalor.r1smobile.views.RateView

/* The views of the details header (a ScreenFormBinding) under the names the details screen uses. */

val ScreenFormBinding.theCampgroundDetailsName: TextView get() = titleText
val ScreenFormBinding.theCampgroundDetailsSub: TextView get() = inputView as TextView
val ScreenFormBinding.theCampgroundDetailsDescription: TextView get() = hintText
val ScreenFormBinding.theCampgroundDetailsReadMore: View get() = buttonView
val ScreenFormBinding.theCampgroundDetailsPriceText: TextView get() = spinnerView as TextView
val ScreenFormBinding.theCampgroundDetailsStarRate: RateView get() = ratingView as RateView
