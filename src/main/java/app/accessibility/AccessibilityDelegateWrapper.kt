package app.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.viewpager.widget.ViewPager
import app.campground.detail.SheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.internal.NavigationMenuItemView

/**
 * Accessibility delegate shared by several widgets; [kind] selects which
 * behaviour applies to [target].
 */
class AccessibilityDelegateWrapper(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : j2.b_2() {

    /**
     * Every branch runs the wrapped delegate's node setup first, so the values set after it
     * override the defaults.
     */
    override fun d(host: View, info: k2.j) {
        val delegate = a
        when (kind) {
            K_CHECKABLE_IMAGE_BUTTON -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                val button = target as CheckableImageButton
                info.a.isCheckable = button.e
                info.a.isChecked = button.d
            }
            K_NAVIGATION_ITEM -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                info.a.isCheckable = (target as NavigationMenuItemView).x
            }
            K_BADGE -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                info.a(AccessibilityNodeInfo.ACTION_DISMISS)
                info.a.isDismissable = true
            }
            K_DATE_PICKER_DAY_SELECTION -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                val picker = target as com.google.android.material.datepicker.k
                // The hint is chosen by whether i0 is currently visible.
                info.a.hintText = if (picker.i0.visibility == View.VISIBLE) {
                    picker.u(2131952592)
                } else {
                    picker.u(2131952590)
                }
            }
            K_SHEET_DIALOG -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                // Dismiss is advertised only while the dialog is cancelable, and dismissability is
                // set in both cases.
                if ((target as SheetDialog).cancelable) {
                    info.a(AccessibilityNodeInfo.ACTION_DISMISS)
                    info.a.isDismissable = true
                } else {
                    info.a.isDismissable = false
                }
            }
            K_BOTTOM_SHEET_DIALOG -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                if ((target as s9.e_2).k) {
                    info.a(AccessibilityNodeInfo.ACTION_DISMISS)
                    info.a.isDismissable = true
                } else {
                    info.a.isDismissable = false
                }
            }
            // The position counts only earlier MaterialButton children for which group.c(i) is
            // true. For children [button A, divider, host], if c(0) holds the index is 1. It stays
            // -1 when the host is not among the children.
            K_BUTTON_TOGGLE_GROUP -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                val group = target as MaterialButtonToggleGroup
                var index = -1
                if (host is MaterialButton) {
                    var buttonIndex = 0
                    var i = 0
                    while (i < group.getChildCount()) {
                        if (group.getChildAt(i) === host) {
                            index = buttonIndex
                            break
                        }
                        if (group.getChildAt(i) is MaterialButton && group.c(i)) {
                            buttonIndex++
                        }
                        i++
                    }
                }
                // The computed position goes in as the third argument, with host.l as the last.
                val itemInfo = k2.i_2.a(
                    0,
                    1,
                    index,
                    1,
                    (host as MaterialButton).l,
                )
                info.j(itemInfo)
            }
            else -> {
                // Every kind without its own branch, not only K_VIEW_PAGER, gets this pager setup.
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                info.h(ViewPager::class.java.name)
                val pager = target as ViewPager
                val adapter = pager.e
                // The pager counts as scrollable only when the adapter has more than one page; a
                // missing adapter means not scrollable.
                info.k(adapter != null && adapter.c() > 1)
                // Scroll actions are advertised only in a direction the pager can still move: 1 is
                // forward, -1 is backward.
                if (pager.canScrollHorizontally(1)) {
                    info.a(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
                }
                if (pager.canScrollHorizontally(-1)) {
                    info.a(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)
                }
            }
        }
    }

    override fun g(host: View, action: Int, args: Bundle?): Boolean {
        return when (kind) {
            K_BADGE -> {
                // Only dismiss is handled here; it calls a(3). Other actions go to the base
                // delegate.
                if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
                    (target as K9.j).a(3)
                    true
                } else {
                    super.g(host, action, args)
                }
            }
            K_SHEET_DIALOG -> {
                // Cancelable is checked again when the action runs, not only when the node was
                // built.
                if (action == AccessibilityNodeInfo.ACTION_DISMISS &&
                    (target as SheetDialog).cancelable
                ) {
                    target.cancel()
                    true
                } else {
                    super.g(host, action, args)
                }
            }
            K_BOTTOM_SHEET_DIALOG -> {
                if (action == AccessibilityNodeInfo.ACTION_DISMISS &&
                    (target as s9.e_2).k
                ) {
                    target.cancel()
                    true
                } else {
                    super.g(host, action, args)
                }
            }
            K_VIEW_PAGER -> {
                val pager = target as ViewPager
                // The base delegate gets the first chance at the action. Paging here moves one
                // item from f and returns false at either edge.
                if (!super.g(host, action, args)) {
                    when (action) {
                        AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                            if (pager.canScrollHorizontally(1)) {
                                pager.setCurrentItem(pager.f + 1)
                                true
                            } else {
                                false
                            }
                        }
                        AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                            if (pager.canScrollHorizontally(-1)) {
                                pager.setCurrentItem(pager.f - 1)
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
            else -> super.g(host, action, args)
        }
    }

    override fun c(host: View, event: AccessibilityEvent) {
        when (kind) {
            K_CHECKABLE_IMAGE_BUTTON -> {
                super.c(host, event)
                // The checked state comes from the same field d that the node info reports.
                event.setChecked((target as CheckableImageButton).d)
            }
            K_VIEW_PAGER -> {
                val pager = target as ViewPager
                super.c(host, event)
                event.setClassName(ViewPager::class.java.name)
                val adapter = pager.e
                event.setScrollable(adapter != null && adapter.c() > 1)
                // 4096 is TYPE_VIEW_SCROLLED. For it, count, from and to describe the current
                // page: 5 pages with page 2 shown gives count 5, from 2, to 2.
                if (event.getEventType() == 4096) {
                    val current = pager.e
                    if (current != null) {
                        event.setItemCount(current.c())
                        event.setFromIndex(pager.f)
                        event.setToIndex(pager.f)
                    }
                }
            }
            else -> super.c(host, event)
        }
    }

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
