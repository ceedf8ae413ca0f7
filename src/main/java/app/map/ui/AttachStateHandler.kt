/*
 * Reacts to a view's window attach and detach events for one of several targets, chosen by an
 * integer type set at construction. Attach registers accessibility listeners or marks a lifecycle
 * tracker attached. Detach undoes that, removes popup layout listeners, moves a lifecycle back to
 * CREATED, disposes hosted content or cancels a coroutine job. Some branches remove this listener
 * from the view so that it fires only once.
 */
package app.map.ui

import android.view.View
import android.view.ViewParent
import androidx.lifecycle.Lifecycle
import app.accessibility.compat.TouchExplorationListenerAdapter
import app.lifecycle.ViewLifecycleTracker
import app.platform.AccessibilityController
import app.platform.HostView
import app.popup.AnchoredMenuPopup
import app.popup.SingleMenuPopup
import app.viewcompat.AttachedViewSupport
import com.seltalor.r1smobile.R
import kotlinx.coroutines.Job

class AttachStateHandler(
    private val target: Any,
    private val type: Int,
) : View.OnAttachStateChangeListener {

    private fun ignore(view: View) {
    }

    private fun skip(view: View) {
    }

    private fun pass(view: View) {
    }

    private fun leave(view: View) {
    }

    private fun keep(view: View) {
    }

    override fun onViewAttachedToWindow(view: View) {
        when (type) {
            0 -> {
                (target as AccessibleIconLayout).run {
                    val listener = touchExplorationListener
                    val manager = accessibilityManager
                    // The isAttachedToWindow check skips registration if the layout is no longer
                    // attached by the time this runs.
                    if (listener != null && manager != null && isAttachedToWindow) {
                        manager.addTouchExplorationStateChangeListener(TouchExplorationListenerAdapter(listener))
                    }
                }
            }

            1 ->
                (target as View).run {
                    // Unregistering first makes this handler one-shot, so later attach events for
                    // this view do not reach AttachedViewSupport.
                    removeOnAttachStateChangeListener(this@AttachStateHandler)
                    AttachedViewSupport.onAttached(this)
                }

            // The popup types act only on detach.
            2 -> Unit
            3 -> Unit
            4 -> (target as ViewLifecycleTracker).viewAttached(view)
            5 ->
                (target as AccessibilityController).run {
                    // Both listeners are added together here and removed together on detach, which
                    // keeps the pair balanced.
                    accessibilityManager.apply {
                        addAccessibilityStateChangeListener(accessibilityStateListener)
                        addTouchExplorationStateChangeListener(touchExplorationListener)
                    }
                }

            else -> Unit
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (type) {
            0 ->
                (target as AccessibleIconLayout).run {
                    touchExplorationListener?.let { listener ->
                        accessibilityManager?.removeTouchExplorationStateChangeListener(TouchExplorationListenerAdapter(listener))
                    }
                }

            1 -> Unit

            2 ->
                (target as AnchoredMenuPopup).run {
                    val observer = treeObserver
                    if (observer != null) {
                        // A ViewTreeObserver that is no longer alive cannot be used, so the view's
                        // current observer replaces it before the global layout listener is
                        // removed.
                        if (!observer.isAlive) {
                            treeObserver = view.viewTreeObserver
                        }
                        treeObserver?.removeGlobalOnLayoutListener(globalLayoutListener)
                    }
                    // The handler removes itself, so later detach events for this view skip this
                    // cleanup.
                    view.removeOnAttachStateChangeListener(this@AttachStateHandler)
                }

            3 ->
                (target as SingleMenuPopup).run {
                    val observer = treeObserver
                    if (observer != null) {
                        if (!observer.isAlive) {
                            treeObserver = view.viewTreeObserver
                        }
                        treeObserver?.removeGlobalOnLayoutListener(globalLayoutListener)
                    }
                    view.removeOnAttachStateChangeListener(this@AttachStateHandler)
                }

            4 ->
                (target as ViewLifecycleTracker).run {
                    // Because of the isAttached guard, a repeated detach does nothing.
                    if (isAttached) {
                        isAttached = false
                        // checkNotNull throws IllegalStateException if no parent lifecycle owner
                        // is set.
                        val state = checkNotNull(parentLifecycleOwner).lifecycle.currentState
                        // Lifecycle states are ordered. A RESUMED or STARTED parent moves the
                        // registry to CREATED, while an INITIALIZED or DESTROYED parent leaves it
                        // unchanged.
                        if (state >= Lifecycle.State.CREATED) {
                            registry.currentState = Lifecycle.State.CREATED
                        }
                    }
                }

            5 ->
                (target as AccessibilityController).run {
                    // Pending boundsUpdater runs are dropped, so nothing posted while attached
                    // fires after detach.
                    handler.removeCallbacks(boundsUpdater)
                    accessibilityManager.apply {
                        removeAccessibilityStateChangeListener(accessibilityStateListener)
                        removeTouchExplorationStateChangeListener(touchExplorationListener)
                    }
                }

            6 ->
                (target as HostView).run {
                    // Content is disposed only when no ancestor view carries a true tag.
                    val containsTag = generateSequence<ViewParent>(parent) { it.parent }.any {
                        // Parents that are not Views, and tags that are missing or not Boolean,
                        // count as false.
                        it is View && (it.getTag(R.id.force_expanded) as? Boolean ?: false)
                    }
                    if (!containsTag) {
                        disposeContent()
                    }
                }

            else -> {
                // Any other type treats target as a Job: the handler unregisters itself and
                // cancels the job with no cause.
                view.removeOnAttachStateChangeListener(this)
                (target as Job).cancel(null)
            }
        }
    }
}
