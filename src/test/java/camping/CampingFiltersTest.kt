package camping

import android.content.Intent
import backend.Backend
import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity
import host.AndroidKeyStore
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservations.Screen

/** Job 27: the campsite filters screen counts the results of the search with its filters. */
@RunWith(RobolectricTestRunner::class)
class CampingFiltersTest {
    companion object {
        @BeforeClass @JvmStatic
        fun host() { AndroidKeyStore.install(); Backend.start() }
    }

    @Test
    fun theFiltersShowTheirResultCount() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CampingFiltersActivity::class.java).putExtra("campgroundId", "232463")
        val texts = Screen.texts(Screen.open(CampingFiltersActivity::class.java, intent), 3000)
        assertTrue(texts.toString(), texts.any { Regex("Show \\d+\\+? Results").matches(it) })
    }
}
