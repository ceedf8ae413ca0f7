/*
 * Signs in, opens the favorites screen, taps a list by its name and checks that the list's places
 * show up.
 */
package ui

import com.seltalor.r1smobile.activities.account.favorites.MyFavoriteComposeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reservations.Screen
import host.HostTest

/** A favorite list opens on its own page with the places saved in it (app/ui2/GroupsKt.kt). */
@RunWith(RobolectricTestRunner::class)
class FavoriteGroupScreenTest : HostTest() {
    @Test
    fun aListOpensWithItsPlaces() {
        Screen.signIn()
        val activity = Screen.open(MyFavoriteComposeActivity::class.java)
        // Its result is not used; the call only makes sure the screen's texts have been read
        // before the tap.
        Screen.texts(activity, 3000)
        assertTrue(Screen.tap(activity, "Summer trip"))
        val texts = Screen.texts(activity, 3000)
        // The name is compared ignoring case, so it matches however it is capitalised.
        assertTrue(texts.toString(), texts.any { it.equals("Moraine Park Campground", ignoreCase = true) })
    }
}
