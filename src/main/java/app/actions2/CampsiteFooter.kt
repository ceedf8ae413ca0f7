package app.actions2

import android.view.View
import app.ui2.ListUtils
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment

/** The footer of the campsite screen: its main button opens the campsite on the campground map. */
class CampsiteFooter(val mainButton: View)

/** The views of the campsite screen that its load reads. */
class CampsiteScreenViews(val footer: CampsiteFooter)

fun CampsiteFragment.getBinding() = CampsiteScreenViews(CampsiteFooter(binding.contentBinding.view))

fun CampsiteFragment.getCampsiteId() = campsiteId

fun CampsiteFragment.getCampgroundId() = campgroundId

/** A one-element filter list, as the search request's `fq` takes it. */
fun ListUtils.finish(filter: String): List<String> = listOf(filter)
