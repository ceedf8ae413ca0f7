/*
 * Runs one of two lifecycles, picked by the constructor's mode and carried in holder, which init
 * sets once. Mode 0 lazily creates a CartTimerViewModel: onCreate picks the theme and orientation
 * before showing Compose content, onResume starts a 15-second polling Timer on the model, and
 * onPause cancels it. Mode 1 keeps a WeakCallbackHolder: onCreate stores a weak reference to the
 * activity, which onResume and onPause need in order to register and unregister a broadcast
 * receiver.
 */
package app.base

import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.campground.detail.CartTimerViewModel
import app.campground.detail.PollTimerTask
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.compactScreen
import com.seltalor.r1smobile.utilities.isDarkMode
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import com.seltalor.r1smobile.utilities.supportRegisterReceiver
import com.seltalor.r1smobile.utilities.updateTheme
import java.lang.ref.WeakReference
import java.util.Timer
import app.list.adapters.WeakCallbackHolder
import receiver.WeakRefReceiver

/**
 * Base activity whose behaviour is chosen by [mode]: mode 1 registers a receiver for
 * loading errors while resumed, any other mode polls a [CartTimerViewModel] on a timer.
 */
abstract class BaseActivity(
    val mode: Int = 0,
) : AppCompatActivity() {

    /**
     * Typed Any because it holds either kind of state, so every reader casts it to the type its
     * mode expects, and a cast made in the other mode throws ClassCastException.
     */
    val holder: Any

    /**
     * Runs during construction, before the activity is attached, so the store, factory and extras
     * are wrapped in ViewModelSource producers that read them only when the view model is first
     * requested.
     */
    init {
        when (mode) {
            1 -> {
                holder = WeakCallbackHolder()
            }
            else -> {
                // Lazily-initialized ViewModel keyed to this activity.
                val factoryProducer = ViewModelSource(this, 0)
                holder = ViewModelLazy(
                    viewModelClass = CartTimerViewModel::class,
                    storeProducer = ViewModelSource(this, 1) as () -> ViewModelStore,
                    factoryProducer = factoryProducer as () -> ViewModelProvider.Factory,
                    extrasProducer = ViewModelSource(this, 2) as () -> CreationExtras,
                )
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        when (mode) {
            0 -> {

                window.statusBarColor = if (isDarkMode()) ContextCompat.getColor(
                    this,
                    R.color.r1s_white
                ) else ContextCompat.getColor(this, R.color.r1s_black_two)

                // The theme is chosen only when the configuration enables dark mode, and setTheme
                // has to run before super.onCreate so the views built afterwards use it.
                if (getConfiguration().DARK_MODE_ENABLED) {
                    val appearance = PreferenceHelper().getAppearanceSetting(getString(R.string.setting))

                    // Any stored value other than these three strings leaves the default theme as
                    // it is; a stored value equal to the dark string, for example, forces
                    // MODE_NIGHT_YES and AppTheme_Dark whatever the system says.
                    when {
                        appearance == getString(R.string.setting) -> {
                            // Follows the system night flag, and an undefined night mode matches
                            // neither branch and sets no theme.
                            when (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) {
                                android.content.res.Configuration.UI_MODE_NIGHT_NO -> {
                                    // logic for light mode
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                                    setTheme(R.style.AppTheme)
                                }
                                android.content.res.Configuration.UI_MODE_NIGHT_YES -> {
                                    //Logic for dark Mode
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                                    setTheme(R.style.AppTheme_Dark)
                                }
                            }
                        }

                        appearance == getString(R.string.dark) -> {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                            setTheme(R.style.AppTheme_Dark)
                        }

                        appearance == getString(R.string.light) -> {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                            setTheme(R.style.AppTheme)
                        }

                    }
                }

                super.onCreate(bundle)
                // Non-compact screens may rotate freely under the user's rotation setting, while
                // compact screens are locked to portrait; mode 1 applies the same rule with the
                // condition inverted.
                requestedOrientation = if (!compactScreen(this)) {
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                setContent { Content() }
            }

            else -> {
                updateTheme(this)
                super.onCreate(bundle)
                requestedOrientation = if (compactScreen(this)) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                }

                (holder as WeakCallbackHolder).reference = WeakReference(this)
            }
        }
    }
    override fun onPause() {
        when (mode) {
            0 -> {
                super.onPause()
                val model = viewModel
                // A cancelled java.util.Timer cannot be scheduled again, so the field is cleared
                // and onResume builds a fresh Timer on each resume.
                model.timer?.cancel()
                model.timer = null
                model.onTimerStopped()
            }
            else -> {
                super.onPause()
                val wrapper = holder as WeakCallbackHolder
                // Nothing is unregistered when onCreate never set the reference or when the weakly
                // held activity has already been collected.
                wrapper.reference?.let {
                    val owner: Context? = it.get() as AppCompatActivity?
                    owner?.unregisterReceiver(wrapper.listener)
                }
            }
        }
    }

    override fun onResume() {
        when (mode) {
            0 -> {
                super.onResume()
                // Poll every 15 seconds while resumed.
                val model = viewModel
                // The zero delay makes the first poll run at once on the Timer's own thread, then
                // every 15000 ms until onPause cancels it.
                val timer = Timer()
                model.timer = timer
                timer.schedule(PollTimerTask(model), 0L, 15000L)
            }
            else -> {
                super.onResume()
                val wrapper = holder as WeakCallbackHolder
                val filter = IntentFilter().apply {
                    addAction("SHOW_LOADING_CONTENT_DATA_ERROR")
                }
                // A new receiver is built on every resume and kept in the holder, so onPause
                // unregisters the same instance that was registered.
                wrapper.listener = WeakRefReceiver(WeakReference(wrapper), 8)
                wrapper.reference?.let {
                    val activity = it.get() as AppCompatActivity?
                    activity?.let { a -> a.supportRegisterReceiver(wrapper.listener, filter) }
                }
            }
        }
    }

    /**
     * Reading value creates the view model from the activity's store on first access and returns
     * the cached instance after that; valid only in modes whose holder is a ViewModelLazy, not
     * mode 1.
     */
    private val viewModel: CartTimerViewModel
        get() = (holder as ViewModelLazy<CartTimerViewModel>).value

    /** The cart state that the bottom bar of a Compose screen shows. */
    fun navigator(): CartTimerViewModel = viewModel

    /**
     * This and preFloatHeight return the same instance as navigator(), the one whose timer
     * onResume starts.
     */
    fun navigationHandler(): CartTimerViewModel = viewModel

    fun preFloatHeight(): CartTimerViewModel = viewModel

    /** The status bar's height in pixels, which the Compose content is placed below. */
    fun getTopInset(): Int =
        ViewCompat.getRootWindowInsets(window.decorView)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0

    /** The screen of a Compose activity (mode 0). */
    @Composable
    open fun Content() {
        composeContent()
    }

    /**
     * Empty by default, so the screen stays blank unless a subclass overrides this or Content.
     */
    @Composable
    open fun composeContent() {
    }
}
