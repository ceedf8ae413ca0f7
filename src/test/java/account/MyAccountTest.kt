package account

import androidx.lifecycle.viewModelScope
import app.actions3.ConfigurationViewModel
import app.profile.ProfileLoadedEvent
import app.profile.ProfileViewModel
import app.profile.onFirstNameChange
import app.profile.save
import backend.routes.AccountRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.launch
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** Job 49: the My Account screen's model reads the signed-in account from the backend. */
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
        assertEquals("Ada  Lovelace" to "000001", state.userName to state.accountId)
    }

    @Test
    fun aSavedNameIsReadBackFromTheBackend() {
        signIn("ada@example.com", "Campfire1")
        val profile = ProfileViewModel()
        idle { !profile.uiState.value.isLoading }
        val saved = mutableListOf<Any>()
        profile.viewModelScope.launch { profile.eventsFlow.collect { saved += it } }
        profile.onFirstNameChange("Augusta")
        profile.save()
        idle { ProfileLoadedEvent in saved }
        val viewModel = ConfigurationViewModel()
        idle { !viewModel.configFlow.value.isLoading }
        assertEquals("Augusta  Lovelace", viewModel.configFlow.value.userName)
    }
}
