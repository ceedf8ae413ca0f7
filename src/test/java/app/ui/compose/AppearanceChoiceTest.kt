/*
 * Builds a new AppearanceOptionHandler for each choice over a shared PreferenceHelper and a
 * Compose state. A selection is checked for three effects: the state value, the stored preference
 * string and the default night mode of AppCompatDelegate. When the handler's enabled flag is
 * false, a selection leaves both the state and the stored value as they were.
 */
package app.ui.compose

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.mutableStateOf
import app.account.callbacks.MyAccountActionHandler
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import host.AndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The appearance rows of the settings screen store the choice and switch the night mode.
@RunWith(RobolectricTestRunner::class)
class AppearanceChoiceTest {

    /**
     * The key store is installed in the first initializer, so it is in place before the property
     * initializers below build the activity and each test creates its PreferenceHelper.
     */
    init {
        AndroidKeyStore.install()
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The activity is only built, not set up, and serves solely as an argument to
     * MyAccountActionHandler.
     */
    private val activity = Robolectric.buildActivity(MyAccountComposeActivity::class.java).get()

    private fun handler(enabled: Boolean, state: androidx.compose.runtime.MutableState<AppearanceMode>, prefs: PreferenceHelper) =
        AppearanceOptionHandler(enabled, prefs, context, MyAccountActionHandler(activity, 4), state)

    @Test
    fun darkAndLightAreStoredAndApplied() {
        val prefs = PreferenceHelper(context)
        val state = mutableStateOf(AppearanceMode.SYSTEM_DEFAULT)

        handler(true, state, prefs).alwaysDarkSelected()
        assertEquals(AppearanceMode.ALWAYS_DARK, state.value)
        assertEquals(context.getString(R.string.theme_always_dark_value), prefs.getAppearanceSetting())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // A second handler over the same state and preferences switches to light, overwriting the
        // stored dark value and setting MODE_NIGHT_NO.
        handler(true, state, prefs).alwaysLightSelected()
        assertEquals(context.getString(R.string.theme_always_light_value), prefs.getAppearanceSetting())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aChoiceIsIgnoredWhenDarkModeIsOff() {
        val prefs = PreferenceHelper(context)
        // Light is stored first, so the ignored dark choice can be seen to leave an explicit
        // earlier value in place.
        prefs.setAppearanceSetting(context.getString(R.string.theme_always_light_value))
        val state = mutableStateOf(AppearanceMode.ALWAYS_LIGHT)

        handler(false, state, prefs).alwaysDarkSelected()
        assertEquals(AppearanceMode.ALWAYS_LIGHT, state.value)
        assertEquals(context.getString(R.string.theme_always_light_value), prefs.getAppearanceSetting())
    }
}
