package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.RecommendationRequest
import host.HostTest
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservations.Screen

/** The places recommended on a campsite's page: the bookable places near its campground, nearest first, without it. */
@RunWith(RobolectricTestRunner::class)
class RecommendationsTest : HostTest() {
    @Test
    fun placesNearTheCampgroundComeNearestFirst() {
        val request = RecommendationRequest(locationIDs = listOf("232463"), size = 2)
        val places = Screen.call { getRecommendationAPI().getRecommendations(request, false).first() }.results.map { it.entityId }
        assertEquals(listOf("10086745", "232462"), places)
    }
}
