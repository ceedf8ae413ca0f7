/*
 * Gives the campground screens' refresh calls uniform names. Each extension forwards to a member
 * of its receiver and passes any flag through unchanged.
 */
package app.dispatch

import app.campground.FacilityPhotoViewModel
import app.campground.ReservationListFragment
import app.campground.seasons.CampgroundSeasonsFragment
import app.campground.seasons.CampingViewModel
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity

// The forms in which this package's refresh listeners call the campground fragments.

internal fun ReservationListFragment.viewModel() = viewModel
internal fun CampgroundSeasonsFragment.viewModel() = viewModel
/**
 * These reload names only rename the call: arguments, results and threading are those of the
 * wrapped method.
 */
internal fun FacilityPhotoViewModel.reload(fetchData: Boolean) = reloadPhotos(fetchData)
internal fun CampingViewModel.reload(onlyTrending: Boolean) = loadSeasonData(onlyTrending)
internal fun ActivityPassFragment.reloadPass() = loadPassDetails()
internal fun PermitDetailsFragment.reloadPermit() = fetchPermitDetails()
internal fun LorroVioDetailsFragment.reloadPermit() = fetchPermit()
internal fun LorroVioLandingFragment.reloadPermits() = refreshData()
internal fun SearchLorroVioActivity.refreshResults() = fetchPermits()
