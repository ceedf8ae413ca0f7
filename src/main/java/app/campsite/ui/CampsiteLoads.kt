package app.campsite.ui

import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCampingAPI
import com.seltalor.r1smobile.api.getRecommendationAPI
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.RecommendationRequest

/** Loads the campground's availability for the searched dates and marks the campsite's dates (collector mode 3). */
suspend fun loadCampsiteAvailability(request: CampingAvailabilityRequestData, fragment: CampsiteFragment) =
    getCampingAPI().fetchMergedCampgroundMonthlyAvailability(request, true)
        .handleErrors { _, _ -> }
        .collect(CampsiteDataCollector(fragment, 3))

/** Loads the places recommended near the campground (collector mode 5). */
suspend fun loadCampsiteRecommendations(request: RecommendationRequest, fragment: CampsiteFragment) =
    getRecommendationAPI().getRecommendations(request, true)
        .handleErrors { _, _ -> }
        .collect(CampsiteDataCollector(fragment, 5))
