/*
 * Gives the pass screen readable names for views held by generic binding classes. Each getter
 * returns or casts one field of its binding, and a cast throws if the bound object is of another
 * type.
 */
package com.seltalor.r1smobile.activities.pass

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ContentBinding
import app.binding.CoordinatorBinding
import app.binding.ScreenFormBinding
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.CustomToolbar

// The activity pass screen's names for the views that app.pass.ActivityPassInflater binds.
internal val CoordinatorBinding.buyButton: Button get() = backButton
internal val CoordinatorBinding.toolbar: CustomToolbar get() = customToolbar
internal val CoordinatorBinding.titleText: TextView get() = heading
/**
 * Casts the header card, so it must be an AlertView.
 */
internal val ContentBinding.alertView: AlertView get() = headerCard as AlertView
internal val ContentBinding.swipeRefresh: SwipeRefreshLayout get() = headerButton as SwipeRefreshLayout
/**
 * This casts a binding, not a view, so mapView must hold a ScreenFormBinding.
 */
internal val ContentBinding.header: ScreenFormBinding get() = mapView as ScreenFormBinding
internal val ContentBinding.expandableList: NonScrollExpandableListView get() = footerView as NonScrollExpandableListView
/**
 * Returns the statusText field as it is, without a cast.
 */
internal val ContentBinding.passesContainer: View get() = statusText
internal val ScreenFormBinding.actionButton: View get() = buttonView
internal val ScreenFormBinding.rateView: View get() = ratingView
internal val ScreenFormBinding.messageText: View get() = container
/**
 * Casts the input view, so it must be a TextView.
 */
internal val ScreenFormBinding.subtitleText: TextView get() = inputView as TextView
internal val ScreenFormBinding.overviewText: TextView get() = titleText
internal val ScreenFormBinding.readMoreText: TextView get() = hintText
/**
 * Calls getOverview() again on every read.
 */
internal val com.seltalor.r1smobile.model.FacilityPass.overview: String get() = getOverview()
