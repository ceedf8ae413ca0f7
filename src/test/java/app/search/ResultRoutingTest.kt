/*
 * Checks IntentFactory.createIntent, which maps a search result's entity type to a screen and
 * carries the result's id in an extra named for that type. A null context, a null id or a type
 * with no screen gives null instead of an intent.
 */
package app.search

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.search.ui2.IntentFactory
import com.seltalor.r1smobile.model.SearchResultItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultRoutingTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Every result gets id "42" unless stated otherwise, so each routed intent can be checked for
     * that id.
     */
    private fun open(type: String, id: String? = "42", parentId: String? = null) =
        IntentFactory.createIntent(context, SearchResultItemData(entityId = id, entityType = type, parentId = parentId))

    @Test
    fun eachInventoryTypeOpensItsOwnScreenWithItsId() {
        val camp = open("campground")!!
        assertEquals("com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity", camp.component!!.className)
        assertEquals("42", camp.getStringExtra("campgroundId"))
        // Type matching ignores case here: both "RecArea" and "recarea" reach the rec area screen,
        // and the id is carried as facilityId.
        assertEquals("com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity", open("RecArea")!!.component!!.className)
        assertEquals("42", open("recarea")!!.getStringExtra("facilityId"))
        // A tree permit is also a permit; it must reach the tree-permit screen, not the permit one.
        assertEquals("com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity", open("lorrovio")!!.component!!.className)
        assertEquals("com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity", open("vehiclepermit")!!.component!!.className)
        // A venue needs both its own id and its parent's, carried as venueId and venueFacilityId.
        val venue = open("venuereservations_venue", parentId = "7")!!
        assertEquals("42", venue.getStringExtra("venueId"))
        assertEquals("7", venue.getStringExtra("venueFacilityId"))
    }

    @Test
    fun aResultWithoutScreenOrIdOpensNothing() {
        assertNull(open("interagencypass"))
        assertNull(open("campground", id = null))
        assertNull(IntentFactory.createIntent(null as Context?, SearchResultItemData(entityId = "1", entityType = "campground")))
    }
}
