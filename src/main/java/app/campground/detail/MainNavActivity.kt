/*
 * Base for screens with a bottom navigation bar, built on the remote-flag base class. onCreate
 * runs the base setup, sets content from the subclass binding or its fallback layout, styles the
 * bar, and attaches BottomNavListener and the inset listener. onResume starts the
 * CartTimerViewModel timer and checks the connection, whose callbacks toggle two nav items through
 * setEnabled; onPause cancels the timer. updateNavBadge sets the cart item's title and the badge
 * on menu item 4.
 */
package app.campground.detail

import android.app.AlertDialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBinding
import app.account.callbacks.UiEventSuspendLambda
import app.search.ui.ActionClickListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.utilApi
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.isDarkMode
import com.seltalor.r1smobile.utilities.launchWhenCreated
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView

abstract class MainNavActivity : BaseRemoteConfigActivity() {
    /**
     * Subclasses may override this; onCreate reads it after inflateBinding, so an override
     * returning null falls back to fallbackLayoutId.
     */
    open val binding: ViewBinding?
        get() = inflatedBinding
    /**
     * Stays null when inflateBinding throws.
     */
    private var inflatedBinding: ViewBinding? = null
    val viewModel: CartTimerViewModel by viewModels()
    var currentDialog: AlertDialog? = null
    /**
     * When false, BottomNavListener ignores nav taps.
     */
    var forward = true
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity starts. NotificationPermissionListener launches it, and
     * BottomNavListener receives the grant result.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        BottomNavListener(this)
    )

    companion object {
        const val DEFAULT_ITEM = 0
    }

    abstract fun getBottomNav(): BottomNavigationView?

    abstract val fallbackLayoutId: Int

    abstract fun getSelectedMenuId(): Int

    abstract fun inflateBinding(): ViewBinding


    /**
     * The superclass onResume is reached only through startPolling, so this override must keep
     * calling it. The connection check's second argument is case 0, which enables items 2 and 4;
     * its third is case 4, which disables them.
     */
    @CallSuper
    override fun onResume() {
        startPolling()
        utilApi.hasInternetConnection(
            this,
            DeferredActionCallback(this, 0),
            DeferredActionCallback(this, 4)
        )
    }

    fun startPolling() {
        super.onResume()
        viewModel.startTimer()
    }

    @CallSuper
    final override fun onPause() {
        super.onPause()
        viewModel.cancelTimer()
    }

    fun trackScreen(mainScreenName: String, str: String? = null) {
        val activity = canUse(this) ?: return
        com.seltalor.r1smobile.utilities.trackScreen(activity, mainScreenName, "", classNameOverride = str)
    }

    /**
     * Items are addressed by menu position, not id; nothing happens when the subclass has no
     * bottom nav.
     */
    fun setEnabled(enabled: Boolean) {
        val b = getBottomNav()
        b?.menu?.getItem(2)?.isEnabled = enabled
        val b2 = getBottomNav()
        b2?.menu?.getItem(4)?.isEnabled = enabled
    }

    open fun onFailure() {}

    /**
     * Any dialog still showing is dismissed first, so currentDialog refers only to the latest one;
     * if takeIfSafe returns null, no dialog is built.
     */
    fun showDialog(title: Int, message: String, positive: Int, onClick: () -> Unit, showNegative: Boolean) {
        val context = takeIfSafe(this) ?: return

        if (currentDialog?.isShowing == true) {
            currentDialog?.dismiss()
        }

        // 2. Configuración del constructor
        val builder = AlertDialog.Builder(context, R.style.PermissionAlertDialog)
            .setMessage(message)
            .setPositiveButton(positive, ActionClickListener(2, onClick))

        // A title of -1 means no title.
        if (title != -1) {
            builder.setTitle(title)
        }

        // 3. Asignación y Visualización
        currentDialog = builder.create()

        currentDialog?.apply {
            // showNegative only controls touches outside the dialog.
            setCanceledOnTouchOutside(showNegative)
            show()
        }
    }

    open fun onPollingStopped() {}

    open fun onNotificationSettingsOpened() {}

    /**
     * Calls the base onCreate, which registers the config receiver and sets up the flag client,
     * before starting the UI event work through launchWhenCreated.
     */
    fun initOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launchWhenCreated(this, UiEventSuspendLambda(this, null, 19))
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        initOnCreate(savedInstanceState)

        // Any exception from inflating, or from a null binding, falls back to the subclass's
        // layout id.
        try {
            inflatedBinding = inflateBinding()
            setContentView(binding!!.root)
        } catch (e: Exception) {
            setContentView(fallbackLayoutId)
        }

        val viewNavigation = getBottomNav()

        if (isDarkMode()) {
            viewNavigation?.setBackgroundColor(Color.BLACK)
        } else {
            viewNavigation?.setBackgroundColor(Color.WHITE)
        }

        // The selection is set before the item-selected listener is attached below, so it does not
        // trigger navigation.
        viewNavigation?.selectedItemId = getSelectedMenuId()
        val res: Resources = resources
        // The footer height dimension, truncated to whole pixels, becomes the icon size.
        val height: Int = res.getDimension(R.dimen.footer_height).toInt()
        viewNavigation?.itemIconSize = height
        viewNavigation?.itemTextColor = getColorStateList(R.color.bottom_nav_item_text_color)
        viewNavigation?.setItemTextAppearanceActive(R.style.BottomNavigationActiveTextStyle)
        viewNavigation?.setItemTextAppearanceInactive(R.style.BottomNavigationInactiveTextStyle)
        viewNavigation?.itemIconTintList = getColorStateList(R.color.bottom_nav_item_icon_tint)
        getBottomNav()?.setOnNavigationItemSelectedListener(BottomNavListener(this))

        val navView = findViewById<View>(R.id.bottom_inset_view)
        // The inset strip is used only on devices without a hardware menu key; otherwise it is
        // hidden if the layout has it.
        if (navView != null && !ViewConfiguration.get(this).hasPermanentMenuKey()) {
            if (isCampgroundMain()) {
                navView.setBackgroundColor(getColor(android.R.color.black))
            }
            navView.setOnApplyWindowInsetsListener(BottomInsetsListener(navView))
        } else {
            navView?.visibility = View.GONE
        }

        getBottomNav()?.getMenu()?.getItem(3)?.isVisible = true
    }

    open fun updateNavBadge(data: String?, authentication: String?) {
        val viewNavigation = getBottomNav()
        // Item 4's id keys the badge and is compared with the selected id for dark-mode coloring;
        // a missing bar or item gives 0.
        val id = orZero(viewNavigation?.getMenu()?.getItem(4)?.getItemId())
        val findItem: MenuItem? = viewNavigation?.getMenu()?.findItem(R.id.nav_cart)
        if (data == null) {
            runOnUiThread { findItem?.title = null }
        } else {
            val spannableString = SpannableString(data)
            // In night mode with dark mode enabled, the text takes one color when item 4 is the
            // selected tab and another otherwise; in every other case it uses the powder color.
            if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                if (id == getSelectedMenuId()) {
                    spannableString.setSpan(
                        ForegroundColorSpan(getColor(R.color.choice_chip_background_checked)),
                        0,
                        spannableString.length,
                        0
                    )
                } else {
                    spannableString.setSpan(
                        ForegroundColorSpan(getColor(R.color.bottomnav_background_color)),
                        0,
                        spannableString.length,
                        0
                    )
                }
            } else {
                spannableString.setSpan(
                    ForegroundColorSpan(getColor(R.color.powder)),
                    0,
                    spannableString.length,
                    0
                )
            }
            // data must have at least 4 characters, or setSpan throws.
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, 4, 0x21)
            runOnUiThread { findItem?.title = spannableString }
        }
        // A null count hides an existing badge without creating one; a non-null count creates the
        // badge if needed, so "3" shows 3.
        if (authentication == null) {
            val badge: BadgeDrawable? = getBottomNav()?.getBadge(id)
            if (badge != null) {
                badge.isVisible = false
                badge.clearNumber()
            }
            return
        }
        val badge2 = getBottomNav()?.getOrCreateBadge(id)
        badge2?.isVisible = true
        badge2?.backgroundColor = getColor(R.color.powder)
        badge2?.badgeTextColor = getColor(R.color.bottomnav_background_color)
        // authentication must be a decimal integer, or parseInt throws NumberFormatException.
        badge2?.number = Integer.parseInt(authentication)
    }
}
