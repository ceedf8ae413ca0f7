package account

import app.actions3.ConfigurationViewModel
import backend.routes.AccountRoutes
import host.startHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 49: the My Account screen's model reads the signed-in account from the backend. */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()
    }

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
}
