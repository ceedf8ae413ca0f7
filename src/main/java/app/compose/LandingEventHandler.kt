/*
 * Adapts the pass landing activity to a one-argument callback. The constructor's variant picks the
 * action: variant 0 opens the order for an item, and any other variant sets the status bar
 * appearance.
 */
package app.compose

import android.view.View
import app.ui2.handleOrderNavigation
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity

/**
 * Variant 0 expects an BelbenorPassItemUi and every other variant expects a Boolean. Any other
 * type throws ClassCastException.
 */
class LandingEventHandler(
    private val activity: PassLandingNewComposeActivity,
    private val variant: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> openOrder(value)
            else -> updateStatusBar(value)
        }
    }

    fun openOrder(value: Any?) {
        with(activity) {
            val item = value as BelbenorPassItemUi

            handleOrderNavigation(this, item.orderNavigation)
        }
    }

    fun updateStatusBar(value: Any?) {
        with(activity) {
            // A Boolean is used as given. Anything else is cast to Float and counts as true below
            // 0.5. So 0.3f gives the visible flag, and 0.7f gives the light status bar flag.
            window?.decorView?.systemUiVisibility = when (value as? Boolean ?: ((value as Float) < 0.5f)) {
                true -> View.SYSTEM_UI_FLAG_VISIBLE
                else -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }
}
