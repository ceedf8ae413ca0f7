/*
 * Base bottom-sheet fragment whose look and behaviour come from theme attributes, each falling
 * back to an app resource when getAttrId returns -1. onCreateView only reads these values and
 * configures the dialog window. onCreateDialog supplies a SheetDialog, and onStart finds the sheet
 * and outside views, sizes the sheet, sets peek height and starting state, and creates callback.
 * Because onStart always precedes onResume, behavior and callback exist by the time onResume adds
 * the callback; onPause removes it again. applyStatusBarDim fades the status-bar tint by a
 * fraction.
 */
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
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.sheet.SheetPreDrawListener

abstract class SheetFragment : BottomSheetDialogFragment() {

    /**
     * Recreated at the end of every onStart; onPause detaches the old instance before the next
     * start replaces it.
     */
    lateinit var callback: SheetCallback
    private var cancelable = true
    private var cancelableOnOutside = true
    private var cornerRadius = 0f
    private var dimAmount = 0f
    var fitToContents = true
    private var matchFullHeight = false
    lateinit var outsideView: View
    val sheetTouchOutsideContainer: View get() = outsideView
    private lateinit var sheetContainer: CornerRadiusFrameLayout
    private var statusBarColor = 0
    /**
     * True only on non-tablets; applyStatusBarDim does nothing otherwise.
     */
    private var statusBarTinted = false
    lateinit var behavior: BottomSheetBehavior<CornerRadiusFrameLayout>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
        : View? {
        statusBarTinted = !SpUnits.isTablet(context
        )
        // Read as a raw TypedValue float, from the theme's resource or from dim_amount when the
        // theme sets none.
        dimAmount = (getAttrId(requireContext(), R.attr.dimAmount)
            .let {
                TypedValue()
                    .apply {
                        if (it == -1) {
                            resources
                                .getValue(R.dimen.dim_amount,
                                    this,
                                    true)
                        } else {
                            resources
                                .getValue(it,
                                    this,
                                    true)
                        }
                    }
            }
            .float)
        // The values below follow the same rule: a getAttrId result of -1 selects the app's
        // default resource.
        cornerRadius = getAttrId(requireContext(), R.attr.cornerRadius)
            .let {
                if (it == -1) requireContext().resources.getDimension(R.dimen.corner_radius)
                else resources.getDimension(it)
            }
        statusBarColor = getAttrId(requireContext(), R.attr.statusBarColor)
            .let {
                if (it == -1) ContextCompat.getColor(
                    requireContext(),
                    R.color.sheet_status_bar
                )
                else ContextCompat.getColor(requireContext(), it)
            }
        matchFullHeight = getAttrId(requireContext(), R.attr.matchFullHeight)
            .let {
                if (it == -1) requireContext().resources.getBoolean(R.bool.match_full_height)
                else resources.getBoolean(it)
            }
        cancelable = getAttrId(requireContext(), R.attr.cancelable)
            .let {
                if (it == -1) requireContext().resources.getBoolean(R.bool.cancelable)
                else resources.getBoolean(it)
            }
        cancelableOnOutside = getAttrId(requireContext(), R.attr.cancelableOnOutside)
            .let {
                if (it == -1) requireContext().resources.getBoolean(R.bool.cancelable_on_outside)
                else resources.getBoolean(it)
            }
        fitToContents = getAttrId(requireContext(), R.attr.fitToContents)
            .let {
                if (it == -1) requireContext().resources.getBoolean(R.bool.fit_to_contents)
                else resources.getBoolean(it)
            }
        // The dialog already exists here, since a DialogFragment creates its dialog before its
        // view.
        val dialog = this.dialog
        if (dialog != null) {
            dialog.setCancelable(cancelable)
            // Outside-touch cancel needs both flags; cancelable false with cancelableOnOutside
            // true still passes false.
            dialog.setCanceledOnTouchOutside(cancelable && cancelableOnOutside)
            val window = dialog.window
            if (window != null) {
                // The window draws nothing of its own, so only the sheet container's background
                // shows.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window
                    .apply {
                        setDimAmount(dimAmount)
                        addFlags(67108864)
                        addFlags(Integer.MIN_VALUE)
                    }
                // A fraction of 1 gives alpha 0, a fully transparent status bar.
                applyStatusBarDim(1f)
                // Portrait tablets get a horizontally centred window of fixed sheet width.
                if (SpUnits.isTablet(window.context) && !SpUnits.isLandscape(window.context)) {
                    window.setGravity(Gravity.CENTER_HORIZONTAL)
                    window.setLayout(resources.getDimensionPixelSize(R.dimen.d_default_tablet_sheet_width), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        // No view of its own is returned; this method only configures the dialog.
        return null
    }

    /**
     * Final, so the callback stays registered only while resumed.
     */
    final override fun onPause() {
        behavior.removeBottomSheetCallback(callback)
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
        behavior
            .addBottomSheetCallback(callback)
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        // The !! throws if the dialog or either view is absent; these are ids
        // SheetDialog.inflateContent requires.
        sheetContainer = dialog?.findViewById<CornerRadiusFrameLayout>(R.id.bottomSheet)!!
        val dialog2 = this.dialog
        outsideView = dialog2?.findViewById<View>(R.id.outside)!!
        // Background comes from sheetBackgroundColor, or white when the theme sets none.
        sheetContainer.setBackgroundColor(getAttrId(requireContext(), R.attr.sheetBackgroundColor).let {
            if (it == -1) Color.WHITE
            else ContextCompat.getColor(requireContext(), it)
        })
        sheetContainer.setCornerRadius(cornerRadius)
        // Created only after sheetContainer is found, since the behavior is taken from that view.
        behavior = getSheetContainer()
            .let {
                BottomSheetBehavior.from(it)
            }
        if (SpUnits.isTablet(context) && !SpUnits.isLandscape(context)) {
            sheetContainer.apply {
                layoutParams = sheetContainer.layoutParams.let {
                    it.width = resources.getDimensionPixelSize(R.dimen.d_default_tablet_sheet_width)
                    // getMaxHeight is an integer resource used directly as a pixel height.
                    it.height = getMaxHeight()
                    it
                }
            }
        }
        // When set, this height replaces any tablet height chosen above.
        if (matchFullHeight) {
            sheetContainer.apply {
                layoutParams = sheetContainer.layoutParams.let {
                    it.height = getMaxHeight()
                    it
                }
            }
        } else {
            getAttrId(requireContext(), R.attr.initialHeight)
                .let {
                    val peekHeight = if (it == -1) {
                        resources.getDimensionPixelSize(R.dimen.initial_height)
                    } else resources.getDimensionPixelSize(it)
                    val screenHeight = resources.displayMetrics.heightPixels
                    // Integer maths: a 1920 px screen gives 1920*9/16 = 1080, so the peek is at
                    // least 1920-1080 = 840 px, or initial_height if larger.
                    behavior.setPeekHeight(Math.max(peekHeight, screenHeight - ((screenHeight * 9) / 16)))
                    // The sheet's minimum height equals the peek, so the collapsed sheet is never
                    // shorter than the peek.
                    getSheetContainer().setMinimumHeight(behavior.peekHeight)
                }
        }
        // Collapsing is skipped on portrait phones, or whenever the sheet fills the full height.
        behavior.skipCollapsed =
            (!SpUnits.isTablet(context) && !SpUnits.isLandscape(context)) || matchFullHeight
        // A sheet that can't collapse starts in the expanded state with a clear status bar, and a
        // pre-draw listener is attached to its container.
        if (behavior.skipCollapsed) {
            behavior
                .state = 3
            applyStatusBarDim(1f)
            val viewTreeObserver: ViewTreeObserver = getSheetContainer().viewTreeObserver
            viewTreeObserver.addOnPreDrawListener(
                SheetPreDrawListener(
                    this,
                    1
                )
            )
        }
        callback = SheetCallback(this, 2)
    }

    /**
     * useTranslucentStatusBar picks BottomSheetDialogTheme; otherwise theme 0 lets the dialog take
     * its theme from the context.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (getAttrId(requireContext(), R.attr.useTranslucentStatusBar)
                .let { if (it == -1) requireContext().resources.getBoolean(R.bool.useTranslucentStatusBar) else resources.getBoolean(it) }
        ) {
            SheetDialog(
                requireContext(),
                R.style.BottomSheetDialogTheme)
        } else {
            SheetDialog(
                requireContext(),
                0)
        }
    }

    private fun getMaxHeight(): Int {
        return getAttrId(requireContext(), R.attr.maxHeight)
            .let { if (it == -1) requireContext().resources.getInteger(R.integer.max_height) else resources.getInteger(it) }
    }

    fun getSheetContainer(): CornerRadiusFrameLayout {
        return sheetContainer
    }

    /**
     * f runs from 0 to 1, and the alpha is 255-255*f truncated: 0 gives 255, 0.5 gives 127 and 1
     * gives 0. The RGB of statusBarColor is kept.
     */
    fun applyStatusBarDim(f: Float) {
        if (statusBarTinted) {
            val alpha = (255f - (255f * f)).toInt()
            val statusBarColor = statusBarColor.let {
                Color.argb(alpha, Color.red(it), Color.green(it),
                    Color.blue(it))
            }

            val dialog: Dialog? = this.dialog

            // Without a dialog or window the tint is computed but not applied.
            if (dialog != null) {
                val window: Window? = dialog.window

                if (window != null) {
                    window.statusBarColor = statusBarColor
                }
            }
        }
    }

}
