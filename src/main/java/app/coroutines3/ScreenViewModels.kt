/*
 * Extension functions that return the viewModel of a lottery detail activity or of a campground
 * main fragment.
 */
package app.coroutines3

import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity

fun LotteryDetailComposeActivity.getViewModel() = viewModel

fun CampgroundMainFragment.getViewModel() = viewModel
