package reservations

import com.seltalor.r1smobile.activities.account.favorites.MyFavoriteComposeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.HostTest

/** Job 46: the signed-in account's favorite lists, from the backend. */
@RunWith(RobolectricTestRunner::class)
class FavoritesScreenTest : HostTest() {
    @Test
    fun theAccountsListsShow() {
        Screen.signIn()
        val texts = Screen.texts(Screen.open(MyFavoriteComposeActivity::class.java), 3000)
        assertTrue(texts.toString(), texts.any { "Summer trip" in it })
    }
}
