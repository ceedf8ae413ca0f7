/*
 * Builds a favorite group in memory and runs addFavorite, unFavorite and toRequest on it, checking
 * the order and contents that each one leaves.
 */
package com.seltalor.r1smobile.model

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class FavoriteGroupRulesTest {

    @Test
    fun addingAndRemovingKeepsOnlyCompleteFavoritesNewestFirst() {
        val old = Favorite(entityId = "232447", entityType = "campground", createdDate = Date(1_000))
        val incomplete = Favorite(entityId = null, entityType = "tour")
        val group = FavoriteGroup(groupId = "g1", groupName = "Summer", favorites = listOf(old, incomplete))

        val tour = Favorite(entityId = "t9", entityType = "tour", parentEntityType = "ticketfacility", parentEntityId = "f1", createdDate = Date(2_000))
        group.addFavorite(tour)
        // The favorite without an entityId is missing from the sorted list. tour, created at 2000
        // ms, comes before old, created at 1000 ms.
        assertEquals(listOf(tour, old), group.sortedFavorites())

        group.unFavorite(old)
        // old is still one of the two remaining favorites, but it is marked inactive rather than
        // removed.
        assertEquals(2, group.favorites.size)
        assertFalse(group.favorites.first { it.entityId == "232447" }.isActive)

        val request = group.toRequest()
        assertEquals("Summer", request.groupName)
        // The request still lists the inactive 232447, followed by t9.
        assertEquals(listOf("232447", "t9"), request.favorites?.map { it.entityId })
    }
}
