package app.campground.detail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import app.search.ui.SheetCallback
import app.ui2.SpUnits
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.base.CornerRadiusFrameLayout
import com.seltalor.r1smobile.utilities.getAttrId
import com.google.android.material.bottomsheet.BottomSheetBehavior
import s9.f_2
import Z1.b_2
import ui.sheet.SheetPreDrawListener

/**
 * Base fragment for themed bottom sheets. Each setting is read from a theme attribute, falling
 * back to a resource default when getAttrId returns -1.
 */
abstract class SheetFragment : f_2() {

    lateinit var callback: SheetCallback
    private var cancelable = true
    private var cancelableOnOutside = true
    private var cornerRadius = 0f
    private var dimAmount = 0f
    private var fitToContents = true
    private var matchFullHeight = false
    lateinit var outsideView: View
    private lateinit var sheetContainer: CornerRadiusFrameLayout
    private var statusBarColor = 0
    private var statusBarTinted = false
    lateinit var behavior: BottomSheetBehavior<CornerRadiusFrameLayout>

    override fun F(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        : View? {
        // Status bar tinting only happens off tablets; applyStatusBarDim is a no-op otherwise.
        statusBarTinted = !SpUnits.isTablet(o()
        )
        dimAmount = (getAttrId(V(), R.attr.dimAmount)
            .let {
                TypedValue()
                    .apply {
                        if (it == -1) {
                            t()
                                .getValue(R.dimen.dim_amount,
                                    this,
                                    true)
                        } else {
                            t()
                                .getValue(it,
                                    this,
                                    true)
                        }
                    }
            }
            .float)
        cornerRadius = getAttrId(V(), R.attr.cornerRadius)
            .let {
                if (it == -1) V().resources.getDimension(R.dimen.corner_radius)
                else t().getDimension(it)
            }
        statusBarColor = getAttrId(V(), R.attr.statusBarColor)
            .let {
                if (it == -1) b_2.a(
                    V(),
                    R.color.sheet_status_bar
                )
                else b_2.a(V(), it)
            }
        matchFullHeight = getAttrId(V(), R.attr.matchFullHeight)
            .let {
                if (it == -1) V().resources.getBoolean(R.bool.match_full_height)
                else t().getBoolean(it)
            }
        cancelable = getAttrId(V(), R.attr.cancelable)
            .let {
                if (it == -1) V().resources.getBoolean(R.bool.cancelable)
                else t().getBoolean(it)
            }
        cancelableOnOutside = getAttrId(V(), R.attr.cancelableOnOutside)
            .let {
                if (it == -1) V().resources.getBoolean(R.bool.cancelable_on_outside)
                else t().getBoolean(it)
            }
        fitToContents = getAttrId(V(), R.attr.fitToContents)
            .let {
                if (it == -1) V().resources.getBoolean(R.bool.fit_to_contents)
                else t().getBoolean(it)
            }
        val dialog = i0
        if (dialog != null) {
            dialog.setCancelable(cancelable)
            // Outside-touch cancel is only requested when the sheet is cancelable, because
            // enabling it on SheetDialog would make the sheet cancelable again.
            dialog.setCanceledOnTouchOutside(cancelable && cancelableOnOutside)
            val window = dialog.window
            if (window != null) {
                // A transparent window background leaves only the sheet container, with its own
                // background and corner radius, drawn.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window
                    .apply {
                        setDimAmount(dimAmount)
                        addFlags(67108864)
                        addFlags(Integer.MIN_VALUE)
                    }
                applyStatusBarDim(1f)
                // In tablet portrait the window is a fixed width, centred horizontally.
                if (SpUnits.isTablet(window.context) && !SpUnits.isLandscape(window.context)) {
                    window.setGravity(Gravity.CENTER_HORIZONTAL)
                    window.setLayout(t().getDimensionPixelSize(R.dimen.d_default_tablet_sheet_width), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        return null
    }

    /**
     * Removes the callback that N adds, so it is not left registered.
     */
    final override fun L() {
        behavior.W.remove(callback)
        super.L()
    }

    final override fun N() {
        super.N()
        behavior
            .w(callback)
    }

    override fun P() {
        super.P()
        val dialog = i0
        // These ids come from the layout SheetDialog inflates; a missing dialog or view throws
        // here.
        sheetContainer = dialog?.findViewById<CornerRadiusFrameLayout>(R.id.bottomSheet)!!
        val dialog2 = i0
        outsideView = dialog2?.findViewById<View>(R.id.outside)!!
        sheetContainer.setBackgroundColor(getAttrId(V(), R.attr.sheetBackgroundColor).let {
            // White is used when the theme sets no sheet background colour.
            if (it == -1) Color.WHITE
            else b_2.a(V(), it)
        })
        sheetContainer.setCornerRadius(cornerRadius)
        behavior = getSheetContainer()
            .let {
                BottomSheetBehavior.C(it)
            }
        if (SpUnits.isTablet(o()) && !SpUnits.isLandscape(o())) {
            sheetContainer.apply {
                layoutParams = sheetContainer.layoutParams.let {
                    it.width = t().getDimensionPixelSize(R.dimen.d_default_tablet_sheet_width)
                    it.height = getMaxHeight()
                    it
                }
            }
        }
        // When full height is requested the height is set to getMaxHeight, the same value the
        // tablet branch uses.
        if (matchFullHeight) {
            sheetContainer.apply {
                layoutParams = sheetContainer.layoutParams.let {
                    it.height = getMaxHeight()
                    it
                }
            }
        } else {
            getAttrId(V(), R.attr.initialHeight)
                .let {
                    val peekHeight = if (it == -1) {
                        t().getDimensionPixelSize(R.dimen.initial_height)
                    } else t().getDimensionPixelSize(it)
                    val screenHeight = t().displayMetrics.heightPixels
                    // The peek height is never below 7/16 of the screen: for 1920 px, 1920 * 9 /
                    // 16 = 1080, so the minimum is 840. Integer division truncates: for 1000 px,
                    // 562 is taken off, leaving 438.
                    behavior.I(Math.max(peekHeight, screenHeight - ((screenHeight * 9) / 16)))
                    getSheetContainer().setMinimumHeight(if (behavior.f) -1 else behavior.e)
                }
        }
        // True on a phone in portrait, or whenever full height is requested.
        behavior.J =
            (!SpUnits.isTablet(o()) && !SpUnits.isLandscape(o())) || matchFullHeight
        if (behavior.J) {
            behavior
                .J(3)
            // A factor of 1 gives alpha 0, a fully transparent status bar colour.
            applyStatusBarDim(1f)
            val viewTreeObserver: ViewTreeObserver = getSheetContainer().viewTreeObserver
            viewTreeObserver.addOnPreDrawListener(
                SheetPreDrawListener(
                    this,
                    1
                )
            )
        }
        // Created last, so N must not run before P has set it.
        callback = SheetCallback(this, 2)
    }

    final override fun g0(): Dialog {
        return if (getAttrId(V(), R.attr.useTranslucentStatusBar)
                .let { if (it == -1) V().resources.getBoolean(R.bool.useTranslucentStatusBar) else t().getBoolean(it) }
        ) {
            SheetDialog(
                V(),
                R.style.BottomSheetDialogTheme)
        } else {
            SheetDialog(
                V(),
                0)
        }
    }

    private fun getMaxHeight(): Int {
        // The integer resource is used as the pixel height unchanged.
        return getAttrId(V(), R.attr.maxHeight)
            .let { if (it == -1) V().resources.getInteger(R.integer.max_height) else t().getInteger(it) }
    }

    fun getSheetContainer(): CornerRadiusFrameLayout {
        return sheetContainer
    }

    fun applyStatusBarDim(f: Float) {
        if (statusBarTinted) {
            // Alpha falls as f rises: f 0 gives 255, f 0.5 gives 127 after truncation, f 1 gives
            // 0. Any alpha in the configured colour is replaced; only its RGB is kept.
            val alpha = (255f - (255f * f)).toInt()
            val statusBarColor = statusBarColor.let {
                Color.argb(alpha, Color.red(it), Color.green(it),
                    Color.blue(it))
            }

            val dialog: Dialog? = i0

            if (dialog != null) {
                val window: Window? = dialog.window

                if (window != null) {
                    window.statusBarColor = statusBarColor
                }
            }
        }
    }

}
