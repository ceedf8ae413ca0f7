/*
 * Signs in as the seeded account and checks the account data that the screen models load from the
 * backend. ConfigurationViewModel supplies the name and account id, a first name is saved through
 * ProfileViewModel, and a picked photo is uploaded and then saved. Each test waits with idle for a
 * loading flag or an event, because the view models load asynchronously. AccountRoutes.reset runs
 * after each test so saved names and photos do not carry into later tests.
 */
package account

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.actions3.ConfigurationViewModel
import app.profile.ProfileLoadedEvent
import app.profile.ProfileViewModel
import app.profile.UploadSucceededEvent
import app.profile.onPhotoPicked
import app.profile.onFirstNameChange
import app.profile.save
import backend.routes.AccountRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.launch
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** The My Account screen's model reads the signed-in account from the backend. */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest : HostTest() {
    @After
    fun seed() = AccountRoutes.reset()

    @Test
    fun theScreenShowsTheSignedInAccount() {
        signIn("ada@example.com", "Campfire1")
        val viewModel = ConfigurationViewModel()
        idle { !viewModel.configFlow.value.isLoading }
        val state = viewModel.configFlow.value
        // The expected name holds two spaces between its parts, and the account id is compared as
        // zero-padded text. Both values sit in one pair, so a failure shows them together.
        assertEquals("Ada  Lovelace" to "000001", state.userName to state.accountId)
    }

    @Test
    fun aSavedNameIsReadBackFromTheBackend() {
        signIn("ada@example.com", "Campfire1")
        val profile = ProfileViewModel()
        idle { !profile.uiState.value.isLoading }
        val saved = mutableListOf<Any>()
        // Collection starts in the view model's own scope before save is called, so an event sent
        // during save is not missed.
        profile.viewModelScope.launch { profile.eventsFlow.collect { saved += it } }
        profile.onFirstNameChange("Augusta")
        profile.save()
        idle { ProfileLoadedEvent in saved }
        // A fresh ConfigurationViewModel loads again, so the new name has to come from the backend
        // and not from the profile model's state.
        val viewModel = ConfigurationViewModel()
        idle { !viewModel.configFlow.value.isLoading }
        assertEquals("Augusta  Lovelace", viewModel.configFlow.value.userName)
    }

    /** The photo picked for the profile is uploaded; once saved, the profile shows it at the next load. */
    @Test
    fun aPickedPhotoBecomesTheProfilePhoto() {
        signIn("ada@example.com", "Campfire1")
        val profile = ProfileViewModel()
        idle { !profile.uiState.value.isLoading }
        val events = mutableListOf<Any>()
        profile.viewModelScope.launch { profile.eventsFlow.collect { events += it } }
        profile.onPhotoPicked(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // The test calls save only after UploadSucceededEvent has arrived, which keeps upload and
        // save in that order.
        idle { UploadSucceededEvent in events }
        profile.save()
        idle { ProfileLoadedEvent in events }
        val next = ProfileViewModel()
        // A second ProfileViewModel loads the profile afresh. Its photoUrl must end in /image and
        // equal the URL held by the first model.
        idle { next.uiState.value.photoUrl != null }
        assertTrue(next.uiState.value.photoUrl.orEmpty().endsWith("/image"))
        assertEquals(profile.uiState.value.photoUrl, next.uiState.value.photoUrl)
    }
}
