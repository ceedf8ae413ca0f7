/*
 * Contains helpers for icon buttons in Material TextInputLayout and for per-view animation
 * bookkeeping. The two tint functions resolve a stateful tint against the layout's drawable state
 * followed by the button's, then apply a single fixed colour. updateInteractionState derives
 * focus, click and accessibility flags from which listeners are present. getViewTagState lazily
 * attaches a ViewTagState under a view tag, and cancelAllAnimations walks a view tree to cancel
 * the animations recorded there.
 */
package app.ui2

import com.seltalor.r1smobile.R

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.descendants
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import androidx.core.graphics.drawable.DrawableCompat
import viewstate.ViewTagState
import java.util.Arrays

fun applyIconTint(layout: TextInputLayout, button: CheckableImageButton, tintList: ColorStateList?, tintMode: PorterDuff.Mode?) {
    var drawable: Drawable? = button.drawable
    if (drawable != null) {
        // Mutating first keeps the tint from spreading to other drawables that share the same
        // constant state.
        val mutated = drawable.mutate()
        if (tintList == null || !tintList.isStateful) {
            DrawableCompat.setTintList(mutated, tintList)
        } else {
            val layoutState = layout.drawableState
            val buttonState = button.drawableState
            val offset = layoutState.size
            // The merged state lists the layout's states first, then the button's. The colour is
            // resolved once into a single-colour list, so this must be called again whenever
            // either state changes.
            val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
            System.arraycopy(buttonState, 0, mergedState, offset, buttonState.size)
            DrawableCompat.setTintList(mutated, ColorStateList.valueOf(tintList.getColorForState(mergedState, tintList.defaultColor)))
        }

        if (tintMode != null) {
            DrawableCompat.setTintMode(mutated, tintMode)
        }

        drawable = mutated
    }

    // The identity check skips setImageDrawable when mutate returned the same instance that is
    // already set.
    if (button.drawable !== drawable) {
        button.setImageDrawable(drawable)
    }
}

fun View.cancelAllAnimations() {
    val view = this
    // walks the view itself and all of its descendants
    val it = iterator<View> {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
    while (it.hasNext()) {
        // getViewTagState attaches an empty state to any view that had none, so a walk leaves a
        // tag on every view it visits.
        val objs = getViewTagState(it.next()).animations
        for (i in objs.lastIndex downTo 0) {
            objs[i].animation.cancel()
        }
    }
}

/**
 * Any value not listed, including 4, negatives and anything above 6, maps to CENTER.
 */
fun toScaleType(style: Int): ImageView.ScaleType {
    return when (style) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}

/**
 * The ViewTagState is created on the first call and the same instance is returned afterwards.
 */
fun getViewTagState(view: View): ViewTagState {
    var state = view.getTag(R.id.tag_view_state_animator) as ViewTagState?
    if (state == null) {
        state = ViewTagState()
        view.setTag(R.id.tag_view_state_animator, state)
    }
    return state
}

/**
 * Unlike applyIconTint, this does nothing when the tint is null or not stateful, never applies a
 * tint mode, and always calls setImageDrawable when it does tint.
 */
fun tintIconForState(layout: TextInputLayout, button: CheckableImageButton, tintList: ColorStateList?) {
    val drawable = button.drawable
    if (button.drawable != null && tintList != null && tintList.isStateful) {
        val layoutState = layout.drawableState
        val buttonState = button.drawableState
        val offset = layoutState.size
        val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
        System.arraycopy(buttonState, 0, mergedState, offset, buttonState.size)
        val color = tintList.getColorForState(mergedState, tintList.defaultColor)
        val mutated = drawable.mutate()
        DrawableCompat.setTintList(mutated, ColorStateList.valueOf(color))
        button.setImageDrawable(mutated)
    }
}

/**
 * The listener is not installed here; only whether it is null matters.
 */
fun updateInteractionState(button: CheckableImageButton, listener: View.OnLongClickListener?) {
    var hasLongClickListener = true
    val hasOnClickListeners = button.hasOnClickListeners()
    if (listener == null) {
        hasLongClickListener = false
    }

    // For example, a button with click listeners and no long-click listener ends up focusable,
    // clickable and pressable but not long-clickable. A button with only a long-click listener is
    // focusable and long-clickable but not clickable.
    val interactive = hasOnClickListeners || hasLongClickListener
    button.setFocusable(interactive)
    button.setClickable(hasOnClickListeners)
    button.setPressable(hasOnClickListeners)
    button.setLongClickable(hasLongClickListener)
    // 1 = important for accessibility, 2 = not important
    button.setImportantForAccessibility(if (interactive) 1 else 2)
}
