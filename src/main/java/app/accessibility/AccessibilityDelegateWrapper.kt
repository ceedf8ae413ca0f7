/*
 * Adapts one accessibility delegate to eight kinds of widget, with the integer kind choosing which
 * branch of each callback runs. The target is cast to the widget type for that kind on every
 * callback, so a wrong pairing of target and kind throws ClassCastException. When accessibility
 * services query a host, node info is first filled by a plain platform delegate and then adjusted.
 * Dismiss and scroll actions offered in the node info are the ones performAccessibilityAction
 * later carries out. The ViewPager kind also fills scroll events with page counts and positions.
 */
package app.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.viewpager.widget.ViewPager
import app.campground.detail.SheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.seltalor.r1smobile.R

/**
 * Accessibility delegate shared by several widgets; [kind] selects which
 * behaviour applies to [target].
 */
class AccessibilityDelegateWrapper(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : AccessibilityDelegateCompat() {
    /**
     * Platform delegate that fills the default node info for the host before each kind adds its
     * own flags and actions; it works on the unwrapped AccessibilityNodeInfo.
     */
    private val a = View.AccessibilityDelegate()


    /**
     * Every branch calls the platform delegate first so its defaults are set, then overrides them.
     * The final else branch handles K_VIEW_PAGER and any other unlisted kind, so an unknown kind
     * is treated as a ViewPager.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        val delegate = a
        when (kind) {
            K_CHECKABLE_IMAGE_BUTTON -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                val button = target as CheckableImageButton
                // Mirrors the button's own state at the moment of the query, so the node stays
                // current without extra bookkeeping.
                info.a.isCheckable = button.isCheckable
                info.a.isChecked = button.isChecked
            }
            K_NAVIGATION_ITEM -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                // A null itemData gives false rather than throwing.
                info.a.isCheckable = (target as NavigationMenuItemView).itemData?.isCheckable == true
            }
            // Advertises dismiss unconditionally; performAccessibilityAction answers that action
            // by dismissing the bar.
            K_BADGE -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                info.a(AccessibilityNodeInfo.ACTION_DISMISS)
                info.a.isDismissable = true
            }
            K_DATE_PICKER_DAY_SELECTION -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                val picker = target as androidx.fragment.app.Fragment
                // requireView() throws if the fragment has no view yet, so this kind only works
                // once the picker is laid out. The hint is the day string while the day selector
                // frame is visible and the year string otherwise, including when the frame is
                // missing.
                info.a.hintText = if (picker.requireView().findViewById<View>(com.google.android.material.R.id.mtrl_calendar_day_selector_frame)?.visibility == View.VISIBLE) {
                    picker.getString(R.string.date_picker_switch_to_day)
                } else {
                    picker.getString(R.string.date_picker_switch_to_year)
                }
            }
            K_SHEET_DIALOG -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                // Dismiss is offered only while the dialog is cancelable, and
                // performAccessibilityAction checks the same flag again, so a dialog made
                // non-cancelable after the query still refuses.
                if ((target as SheetDialog).cancelable) {
                    info.a(AccessibilityNodeInfo.ACTION_DISMISS)
                    info.a.isDismissable = true
                } else {
                    info.a.isDismissable = false
                }
            }
            K_BOTTOM_SHEET_DIALOG -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                // Same rule as the sheet dialog, but keyed on whether the bottom-sheet behavior
                // can hide.
                if ((target as BottomSheetDialog).behavior.isHideable) {
                    info.a(AccessibilityNodeInfo.ACTION_DISMISS)
                    info.a.isDismissable = true
                } else {
                    info.a.isDismissable = false
                }
            }
            K_BUTTON_TOGGLE_GROUP -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                val group = target as MaterialButtonToggleGroup
                // Position of host among the group's MaterialButton children that are not GONE;
                // stays -1 if host is not a MaterialButton. For children [visible button, GONE
                // button, TextView, host] the loop counts 1 for the first child, skips the next
                // two and stops at host with index 1.
                var index = -1
                if (host is MaterialButton) {
                    var buttonIndex = 0
                    var i = 0
                    while (i < group.getChildCount()) {
                        if (group.getChildAt(i) === host) {
                            index = buttonIndex
                            break
                        }
                        if (group.getChildAt(i) is MaterialButton && group.getChildAt(i).visibility != View.GONE) {
                            buttonIndex++
                        }
                        i++
                    }
                }
                // Places the button in row 0 with a span of one, in the column found above, not a
                // heading, and selected when the button is checked.
                val itemInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                    0,
                    1,
                    index,
                    1,
                    false,
                    (host as MaterialButton).isChecked,
                )
                info.setCollectionItemInfo(itemInfo)
            }
            else -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                info.setClassName(ViewPager::class.java.name)
                val pager = target as ViewPager
                val adapter = pager.adapter
                // Only an adapter with at least two pages makes the pager scrollable; a missing
                // adapter or a single page does not.
                info.setScrollable(adapter != null && adapter.count > 1)
                // Forward and backward actions are added separately, so the first page only offers
                // forward and the last page only backward.
                if (pager.canScrollHorizontally(1)) {
                    info.a(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
                }
                if (pager.canScrollHorizontally(-1)) {
                    info.a(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)
                }
            }
        }
    }

    /**
     * Dismiss for badges and dialogs, and scrolling for the pager, are handled here; every other
     * action and kind goes to the base implementation.
     */
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (kind) {
            K_BADGE -> {
                if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
                    (target as BaseTransientBottomBar<*>).dismiss()
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }
            K_SHEET_DIALOG -> {
                if (action == AccessibilityNodeInfo.ACTION_DISMISS &&
                    (target as SheetDialog).cancelable
                ) {
                    // cancel() is used rather than dismiss(), so the dialog's cancel path runs
                    // before it closes.
                    target.cancel()
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }
            K_BOTTOM_SHEET_DIALOG -> {
                if (action == AccessibilityNodeInfo.ACTION_DISMISS &&
                    (target as BottomSheetDialog).behavior.isHideable
                ) {
                    target.cancel()
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }
            K_VIEW_PAGER -> {
                val pager = target as ViewPager
                // The base delegate gets the first chance. A page is stepped by one only if it
                // declines, and false is returned when the pager cannot move that way.
                if (!super.performAccessibilityAction(host, action, args)) {
                    when (action) {
                        AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                            if (pager.canScrollHorizontally(1)) {
                                pager.setCurrentItem(pager.currentItem + 1)
                                true
                            } else {
                                false
                            }
                        }
                        AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                            if (pager.canScrollHorizontally(-1)) {
                                pager.setCurrentItem(pager.currentItem - 1)
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                } else {
                    true
                }
            }
            else -> super.performAccessibilityAction(host, action, args)
        }
    }

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        when (kind) {
            K_CHECKABLE_IMAGE_BUTTON -> {
                super.onInitializeAccessibilityEvent(host, event)
                event.setChecked((target as CheckableImageButton).isChecked)
            }
            K_VIEW_PAGER -> {
                val pager = target as ViewPager
                super.onInitializeAccessibilityEvent(host, event)
                event.setClassName(ViewPager::class.java.name)
                val adapter = pager.adapter
                // Matches the scrollable flag given in the node info: true only with at least two
                // pages.
                event.setScrollable(adapter != null && adapter.count > 1)
                // For this event type, an adapter with 5 pages on page 2 gives item count 5 with
                // from and to both 2. Events without an adapter carry no counts.
                if (event.getEventType() == 4096) {
                    val current = pager.adapter
                    if (current != null) {
                        event.setItemCount(current.count)
                        event.setFromIndex(pager.currentItem)
                        event.setToIndex(pager.currentItem)
                    }
                }
            }
            else -> super.onInitializeAccessibilityEvent(host, event)
        }
    }

    /**
     * Values for kind; they must match the branches above.
     */
    private companion object {
        const val K_CHECKABLE_IMAGE_BUTTON = 0
        const val K_NAVIGATION_ITEM = 1
        const val K_BADGE = 2
        const val K_DATE_PICKER_DAY_SELECTION = 3
        const val K_SHEET_DIALOG = 4
        const val K_BOTTOM_SHEET_DIALOG = 5
        const val K_BUTTON_TOGGLE_GROUP = 6
        const val K_VIEW_PAGER = 7
    }
}

/**
 * Unwraps the compat node so the platform delegate and setters can work on the framework object.
 */
private val AccessibilityNodeInfoCompat.a: AccessibilityNodeInfo get() = unwrap()

/**
 * Adds a framework action id to the compat node.
 */
private fun AccessibilityNodeInfoCompat.a(action: Int) = addAction(action)
