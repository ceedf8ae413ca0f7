package app.commerce

import app.pass.types.AddToCartOption
import app.pass.types.PurchaseOnBrowserOption
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reservations.Screen
import host.HostTest

/** Passes: the Compose pass landing (on a screen tall enough for its cards) lists the backend's interagency passes for sale; a senior pass is bought on the web. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class PassLandingListTest : HostTest() {
    @Test
    fun landingListsThePassesForSale() {
        val activity = Screen.open(PassLandingNewComposeActivity::class.java)
        val state = Screen.call { activity.viewModel.uiState.first { !it.isLoading } }
        assertEquals(listOf(AddToCartOption, PurchaseOnBrowserOption), state.passItems.map { it.status })
        assertEquals("/pass/orders/annual", state.passItems.first().orderNavigation.url)
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Senior Annual Pass", "$20.00", "Buy on the website")) && "Composable content" !in texts)
    }
}
