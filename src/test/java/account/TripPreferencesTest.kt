/*
 * Checks that trip preferences ticked in TripPreferencesViewModel are saved to the signed-in
 * account. The checked helper reloads the preferences and returns the titles of ticked checkbox
 * items. Each test ticks one item, saves, and waits for showSuccessMessage. It then reads the
 * preferences back, either through a new view model or straight from TripPreferencesAPI.
 */
package account

import app.bridenia.CheckboxItem
import app.bridenia.TripPreferencesViewModel
import backend.routes.AccountRoutes
import com.seltalor.r1smobile.api.TripPreferencesAPI
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** A trip preference ticked and saved comes back checked from the backend. */
@RunWith(RobolectricTestRunner::class)
class TripPreferencesTest : HostTest() {
    @After
    fun seed() = AccountRoutes.reset()

    /**
     * Keeps only CheckboxItem sections that are checked, so other section kinds are dropped by
     * filterIsInstance. The wait ends as soon as sections is non-empty, so it is used on models
     * that start with no sections.
     */
    private fun checked(viewModel: TripPreferencesViewModel): List<String> {
        viewModel.loadTripPreferences()
        idle { viewModel.uiState.value.sections.isNotEmpty() }
        return viewModel.uiState.value.sections.filterIsInstance<CheckboxItem>().filter { it.isChecked }.map { it.title }
    }

    @Test
    fun aTickedPreferenceIsSavedToTheAccount() {
        signIn("ada@example.com", "Campfire1")
        val viewModel = TripPreferencesViewModel()
        // The seeded account starts with nothing ticked.
        assertEquals(emptyList<String>(), checked(viewModel))
        val tent = viewModel.uiState.value.sections.filterIsInstance<CheckboxItem>().first { it.title == "Tent" }
        viewModel.onAmenityChecked(tent, true)
        viewModel.saveTripPreferences()
        idle { viewModel.uiState.value.showSuccessMessage }
        assertEquals(listOf("Tent"), checked(TripPreferencesViewModel()))
    }

    @Test
    fun theFifteenAmpPreferenceIsSavedAsAFifteenAmpRating() {
        signIn("ada@example.com", "Campfire1")
        val viewModel = TripPreferencesViewModel()
        checked(viewModel)
        viewModel.onAmenityChecked(viewModel.uiState.value.sections.filterIsInstance<CheckboxItem>().first { it.title == "15 amp" }, true)
        viewModel.saveTripPreferences()
        idle { viewModel.uiState.value.showSuccessMessage }
        // useCache = false sends the read to the backend. The stored value is 15-amp while the
        // checkbox title is 15 amp, so the test pins the mapping from title to value.
        assertEquals(listOf("15-amp"), onIo { TripPreferencesAPI.getTripPreferences(useCache = false).first() }.map { it.value })
    }
}
