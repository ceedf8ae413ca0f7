/*
 * Renders a styled alert banner. The constructor reads XML attributes for type, HTML text, maximum
 * lines and button flags, and applies them through the same public setters callers use later.
 * setType chooses the background, shadow, icon and colors for the type and always hides the
 * button, so button visibility has to be set after it. The count badge follows the button's
 * visibility. The close button, once shown, hides only itself when tapped.
 */
package com.seltalor.r1smobile.views

import app.binding.EightViewBinding
import androidx.core.text.HtmlCompat
import booking.list.ComposableFactory
import androidx.core.content.ContextCompat
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dp
import com.seltalor.r1smobile.utilities.isDarkMode

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

class AlertView : ConstraintLayout {
//region LifeCycle

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, DEFAULT_FLAG) {
        // The layout must be inflated before the lazy binding is first used below, because
        // binding.bind looks up children of this view.
        inflate(context, R.layout.view_alert, this)
        // DEFAULT_FLAG (0) passed as defStyleAttr and defStyleRes means no theme or style defaults
        // apply, so only attributes set in XML count.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.AlertView, DEFAULT_FLAG, DEFAULT_FLAG
        ).apply {
            try {
                // A missing type attribute gives index 0, the first entry. An index outside
                // entries throws, and the catch below then skips every remaining attribute.
                val type = ComposableFactory.entries[
                    getInt(R.styleable.AlertView_type, DEFAULT_FLAG)
                ]
                // Flag 0 is FROM_HTML_MODE_LEGACY, so the attribute text may carry simple HTML
                // markup.
                getString(R.styleable.AlertView_text)?.apply {
                    binding.h.text = HtmlCompat.fromHtml(this, DEFAULT_FLAG)
                }
                // NO_ID is -1, so an absent attribute keeps the layout's maxLines. Only values
                // above 0 are applied; 0 or negative is ignored.
                getInteger(R.styleable.AlertView_maxTextLines, NO_ID).apply {
                    if (this > DEFAULT_FLAG) {
                        binding.h.maxLines = this
                    }
                }
                // setType hides the button, so it runs before the button attribute is applied.
                setType(type)
                setShowCloseButtonVisibility(
                    getBoolean(R.styleable.AlertView_showCloseButton, false)
                )
                setShowButtonVisibility(
                    getBoolean(R.styleable.AlertView_showButton, true)
                )
            } catch (ex: Exception) {
                // Attribute errors are logged and not rethrown, so inflation still succeeds with
                // whatever was applied before the failure.
                LogHelper.print(TAG, ex)
            } finally {
                // The TypedArray is recycled on every path, including after an exception.
                recycle()
            }
        }
    }

    /**
     * DEFAULT_FLAG is reused as the style arguments, the default type index, the HTML flags and
     * the count threshold.
     */
    private companion object {
        const val TAG = "AlertView"
        const val DEFAULT_FLAG = 0
    }

//endregion

//region Binding

    private val binding by lazy { EightViewBinding.bind(this) }

//endregion

//region Setter Methods

    fun setIconAndTint(
        @DrawableRes iconId: Int,
        @ColorRes iconTintId: Int = NO_ID
    ) {
        // getDrawable can return null for a bad ID, and then the image is cleared with no tint.
        val icon = ContextCompat.getDrawable(context, iconId)
        // The NO_ID default means "keep the drawable's own colors."
        if (iconTintId != NO_ID) {
            icon?.setTint(ContextCompat.getColor(context, iconTintId))
        }
        binding.e.setImageDrawable(icon)
    }

    /**
     * Passing false leaves any movement method set earlier in place, so links made clickable
     * before stay clickable.
     */
    fun setTextWithLinks(text: CharSequence?, linkMovement: Boolean = false) {
        binding.h.text = text
        if (linkMovement) {
            binding.h.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight stops a colored flash on the tapped link span.
            binding.h.highlightColor = Color.TRANSPARENT
        }
    }

    @Keep
    fun setCloseListener(onClickListener: OnClickListener?) {
        binding.b.setOnClickListener(onClickListener)
    }

    @Keep
    fun setCount(count: Int) {
        // Example: count 0 hides the button and count 3 shows it; the badge then copies that
        // visibility, so 0 shows no badge.
        setShowButtonVisibility(count > DEFAULT_FLAG)
        binding.d.visibility = if (binding.f.visibility == VISIBLE) VISIBLE else GONE
        binding.d.text = String.format("%s", count.toString())
    }

    @Keep
    fun setShowButtonVisibility(showButton: Boolean) {
        // The extra bottom padding of 16dp instead of 8dp leaves room below the text for the
        // button.
        binding.f.visibility = if (showButton) VISIBLE else GONE
        binding.h.setPadding(
            8.dp, 8.dp, 8.dp,
            if (showButton) 16.dp else 8.dp
        )
    }

    @Keep
    fun setShowCloseButtonVisibility(showCloseButton: Boolean) {
        binding.b.visibility = if (showCloseButton) VISIBLE else GONE
        if (showCloseButton) {
            // This replaces any listener set earlier through setCloseListener. A listener set
            // after this call replaces the self-hiding behavior.
            setCloseListener {
                binding.b.visibility = GONE
            }
        }
    }

    @Keep
    fun setType(type: ComposableFactory) {
        // The button is reset to hidden on every type change, so callers re-enable it afterwards,
        // as the constructor does.
        setShowButtonVisibility(false)
        val background: Int
        val backgroundShadow: Int
        val icon: Int
        val iconTint: Int
        val textColor: Int
        // The else branch covers every entry other than Error, Warning and Success, and gives it
        // the info styling.
        when (type) {
            ComposableFactory.Error -> {
                background = R.drawable.error_alert_rounded_background
                backgroundShadow = R.drawable.error_alert_rounded_background_shadow
                icon = R.drawable.ic_error_icon
                iconTint = R.color.theme
                textColor = R.color.theme
            }
            ComposableFactory.Warning -> {
                background = R.drawable.warning_alert_rounded_background
                backgroundShadow = R.drawable.warning_alert_rounded_background_shadow
                icon = R.drawable.ic_information_small_icon
                // Warning and the default case pick separate icon and text colors for dark mode;
                // Error and Success use the same colors in both modes.
                if (isDarkMode()) {
                    iconTint = R.color.layer_9
                    textColor = R.color.layer_8
                } else {
                    iconTint = R.color.layer_12
                    textColor = R.color.off_black
                }
            }
            ComposableFactory.Success -> {
                background = R.drawable.success_alert_rounded_background
                backgroundShadow = R.drawable.success_alert_rounded_background_shadow
                icon = R.drawable.ic_check_icon
                iconTint = R.color.layer_6
                textColor = R.color.success_text
            }
            else -> {
                background = R.drawable.info_alert_rounded_background
                backgroundShadow = R.drawable.info_alert_rounded_background_shadow
                icon = R.drawable.ic_information_icon
                if (isDarkMode()) {
                    iconTint = R.color.layer_2
                    textColor = R.color.layer_1
                } else {
                    iconTint = R.color.layer_4
                    textColor = R.color.dark_blue_2
                }
            }
        }
        // Resource lookup failures are swallowed silently, which can leave the view partly
        // restyled.
        try {
            binding.c.setBackgroundResource(background)
            binding.f.setBackgroundResource(backgroundShadow)
            // The same text color goes to both text views g and h.
            binding.g.setTextColor(ContextCompat.getColor(context, textColor))
            setIconAndTint(icon, iconTint)
            binding.h.setTextColor(ContextCompat.getColor(context, textColor))
        } catch (ex: Exception) {
            /* no-op */
        }
    }

//endregion
}
