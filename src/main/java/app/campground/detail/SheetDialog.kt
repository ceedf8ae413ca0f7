/*
 * Wraps whatever content is set into a bottom sheet inside the dialog_actionsheet layout. Every
 * setContentView overload goes through inflateContent, which builds the binding, attaches the
 * content to the sheet container and creates the BottomSheetBehavior. onStart and onStop add and
 * remove the shared bottomSheetCallback on that behavior. The cancelable setting is mirrored into
 * the behavior's hideable flag. Because behavior exists only after content has been set, every
 * other method checks that it is initialised before using it.
 */
package app.campground.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.accessibility.AccessibilityDelegateWrapper
import app.binding.CardLayoutBinding
import app.photos.ClickHandler
import app.search.ui.SheetCallback
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.base.CornerRadiusFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

class SheetDialog(context: Context, theme: Int) :
    AppCompatDialog(context, theme) {

    /**
     * Assigned in inflateContent, which reads buttonTwo as the coordinator and buttonThree as the
     * sheet container.
     */
    private lateinit var binding: CardLayoutBinding

    private lateinit var behavior: BottomSheetBehavior<CornerRadiusFrameLayout>
    /**
     * Kept equal to behavior.isHideable once the behavior exists; setCanceledOnTouchOutside(true)
     * can force it back to true.
     */
    internal var cancelable = true

    internal var canceledOnTouchOutside = true
    /**
     * Becomes true after the first setCanceledOnTouchOutside call, whatever value was passed.
     */
    internal var canceledOnTouchSet = false
    private val bottomSheetCallback = SheetCallback(this, 1)

    init {
        supportRequestWindowFeature(1)
    }

    private fun inflateContent(
        view: View?,
        layoutResId: Int,
        params: ViewGroup.LayoutParams?
    ): FrameLayout {
        val root = layoutInflater.inflate(R.layout.dialog_actionsheet, null, false)
        val dialogView = root as FrameLayout
        // missingId always holds the id currently being looked up, so a failed lookup reports the
        // first absent view.
        var missingId = R.id.parent
        val parent = ViewBindings.findChildViewById<View>(root, R.id.parent) as CoordinatorLayout?
        if (parent != null) {
            missingId = R.id.bottomSheet
            val bottomSheet = ViewBindings.findChildViewById<View>(root, R.id.bottomSheet) as CornerRadiusFrameLayout?
            if (bottomSheet != null) {
                missingId = R.id.outside
                val outside = ViewBindings.findChildViewById<View>(root, R.id.outside)
                if (outside != null) {
                    binding = CardLayoutBinding(dialogView, dialogView, parent, bottomSheet, outside, 2)
                    val content: View? =
                        if (layoutResId != 0 && view == null) {
                            layoutInflater.inflate(layoutResId, binding.buttonTwo as CoordinatorLayout, false)
                        } else {
                            view
                        }
                    behavior = BottomSheetBehavior.from(binding.buttonThree as CornerRadiusFrameLayout)
                    // Takes the current cancelable, so a setCancelable call made before content
                    // was set still applies.
                    behavior.isHideable = cancelable
                    (binding.buttonThree as CornerRadiusFrameLayout).apply {
                        if (params == null) {
                            addView(content)
                        } else {
                            addView(content, params)
                        }
                    }
                    (binding.buttonOne).also {
                        it.setOnClickListener(ClickHandler(this, 24))
                    }
                    ViewCompat.setAccessibilityDelegate(binding.buttonThree as CornerRadiusFrameLayout,
                        AccessibilityDelegateWrapper(this, 4))
                    (binding.buttonThree as CornerRadiusFrameLayout).apply {
                        setOnTouchListener(CampsiteNavigation())
                    }
                    return (binding.root as FrameLayout)
                }
            }
        }
        // Reached only when the parent, bottomSheet or outside view is absent from the inflated
        // layout.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            addFlags(67108864)
            addFlags(Int.MIN_VALUE)
            // Stretches the dialog window across the full width and height.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onStart() {
        super.onStart()
        // Skipped when no content was ever set, since behavior is created only in inflateContent.
        if (::behavior.isInitialized) {
            // Each start resets the sheet to the same state before the callback is registered.
            behavior.state = 4
            behavior.addBottomSheetCallback(bottomSheetCallback)
        }
    }

    override fun onStop() {
        if (::behavior.isInitialized) {
            // Pairs with onStart so the callback is attached only between start and stop.
            behavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        super.onStop()
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        // Only a real change touches the behavior; a non-cancelable sheet is made non-hideable, so
        // it can't be dragged away.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable
            if (::behavior.isInitialized) {
                behavior.isHideable = cancelable
            }
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Allowing outside-touch cancel implies cancelable: after setCancelable(false), a call
        // with true turns cancelable and hideable back on.
        if (cancel && !cancelable) {
            cancelable = true
            if (::behavior.isInitialized) {
                behavior.isHideable = true
            }
        }
        canceledOnTouchOutside = cancel
        canceledOnTouchSet = true
    }

    override fun setContentView(layoutResId: Int) {
        // All three overloads hand super the wrapped sheet root, never the raw content.
        super.setContentView(inflateContent(null, layoutResId, null))
    }

    override fun setContentView(view: View) {
        super.setContentView(inflateContent(view, 0, null))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(inflateContent(view, 0, params))
    }
}
