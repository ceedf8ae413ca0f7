/*
 * Tests My Favorites against the backend: the lists screen, the heart sheet (a ResultsFragment
 * over My Favorites) saving a place to an existing or a newly named list, and the edit sheet's
 * save with a blank name. heartSheet sets the shared host field that lists() and the new-list test
 * read. drawn runs layout passes so the sheet's Compose rows exist before they are found or
 * tapped. Results are read by reopening My Favorites and pairing each text with the one after it.
 */
package reservations

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import java.time.Duration
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import app.callbacks3.ResultsFragment
import app.favorites.SaveGroupClickListener
import app.undo.FavoriteUndoBar
import com.seltalor.r1smobile.activities.account.favorites.MyFavoriteComposeActivity
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.FavoriteGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import host.HostTest

/** The signed-in account's favorite lists, from the backend; a place's heart sheet adds it to a list, or to a new list named there. */
@RunWith(RobolectricTestRunner::class)
class FavoritesScreenTest : HostTest() {
    @Test
    fun theAccountsListsShow() {
        Screen.signIn()
        val texts = Screen.texts(Screen.open(MyFavoriteComposeActivity::class.java), 3000)
        assertTrue(texts.toString(), texts.any { "Summer trip" in it })
    }

    @Test
    fun thePlaceIsSavedToTheListCheckedInItsSheet() {
        val root = heartSheet()
        // The sheet's texts go into the failure message, so a missing "All Favorites" row shows
        // what was drawn instead.
        assertTrue(Screen.texts(root).toString(), Screen.tap(root, "All Favorites"))
        drawn(root)
        assertTrue(Screen.texts(root).toString(), Screen.tap(root, "Save"))
        // "3 saved" is the count the backend reports for that list once this place has been added
        // to it.
        assertTrue(lists().toString(), lists().contains("All Favorites" to "3 saved"))
    }

    @Test
    fun aListNamedInTheSheetIsMadeHoldingThePlace() {
        val root = heartSheet()
        assertTrue(Screen.tap(root, "List"))
        // Runs the host's looper after the tap, then lays out the sheet again so whatever the tap
        // showed gets composed.
        Screen.texts(host, 2000)
        drawn(root)
        // Scrolls the first scrollable list in the sheet to item index 2, then lays out again so
        // the rows at that position exist before a text field is looked for.
        Screen.nodes(root).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(2)
        drawn(root)
        // Types into the first node that accepts SetText.
        Screen.nodes(root).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Weekend trip"))
        assertTrue(Screen.tap(root, "Save"))
        // A list made in the sheet holds only this place, hence "1 saved".
        assertTrue(lists().toString(), lists().contains("Weekend trip" to "1 saved"))
    }

    @Test
    fun aBlankListNameInTheEditSheetLeavesItsButtonsUsable() {
        Screen.signIn()
        val activity = Screen.open(MyFavoriteComposeActivity::class.java)
        // The edit sheet's views, as showEditGroupSheet builds them.
        val name = EditText(activity).apply { setText(" ") }
        val progress = ProgressBar(activity).apply { visibility = View.GONE }
        val save = Button(activity)
        val remove = Button(activity)
        val page = activity.findViewById<View>(android.R.id.content)!!
        val group = FavoriteGroup(groupName = "Summer trip")
        // The listener gets the hand-built views, the page's content view and the group; its
        // trailing callback does nothing.
        save.setOnClickListener(SaveGroupClickListener(progress, remove, save, name, page, group, activity, FavoriteUndoBar(activity)) { })
        save.performClick()
        // After a save with a blank name, both buttons must stay enabled and the progress bar must
        // stay hidden.
        assertTrue("Save and Remove stay enabled", save.isEnabled && remove.isEnabled)
        assertEquals(View.GONE, progress.visibility)
    }

    /**
     * Set only by heartSheet. Calling lists() or the "List" test's looper step before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var host: MyFavoriteComposeActivity

    /** The heart's sheet of Upper Pines over My Favorites, signed in, drawn. */
    private fun heartSheet(): View {
        Screen.signIn()
        host = Screen.open(MyFavoriteComposeActivity::class.java)
        val sheet = ResultsFragment { }
        // The sheet's arguments: the place as a campground Favorite, with fromFacility set to
        // true.
        sheet.arguments = bundleOf("favorite" to Favorite(entityId = "232447", entityType = "campground"), "fromFacility" to true)
        sheet.show(host.supportFragmentManager, null)
        Screen.texts(host, 2000)
        // requireDialog throws if the fragment has no dialog yet. The dialog window's decor view
        // is the root that later lookups search.
        return sheet.requireDialog().window!!.decorView.also { drawn(it) }
    }

    /** My Favorites' lists with their counts, after the save has answered. */
    private fun lists(): List<Pair<String, String>> {
        Screen.texts(host, 2000)
        // zipWithNext pairs each text with the next one. For example, ["All Favorites", "3 saved",
        // "Summer trip"] gives ("All Favorites", "3 saved") and ("3 saved", "Summer trip"), and
        // contains needs only the matching pair.
        return Screen.texts(Screen.open(MyFavoriteComposeActivity::class.java), 3000).zipWithNext()
    }

    /** Measures the sheet as a device's draw pass would (its list composes its rows there). */
    private fun drawn(root: View) = repeat(10) {
        // Ten rounds of 100 ms of looper time, a measure-and-layout of each Compose root under
        // root, and a 50 ms real sleep: about one second of looper time in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Screen.views(root).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(50)
    }
}
