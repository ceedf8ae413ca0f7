/*
 * Single text view that shows a rating. The constructor applies the XML text attribute through
 * setRatingValue. The two properties pair getters on the text view with explicit setter methods,
 * so Kotlin property writes and Java-style setter calls share one code path.
 */
package com.seltalor.r1smobile.views

import app.binding.SimpleTextBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.LogHelper

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

class RateView : ConstraintLayout {

//region LifeCycle

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, DEFAULT_FLAG) {
        inflate(context, R.layout.view_simple_text, this)
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.RateView, DEFAULT_FLAG, DEFAULT_FLAG
        ).apply {
            try {
                // orEmpty turns a missing attribute into an empty string, so the setter never
                // receives null here.
                setRatingValue(getString(R.styleable.RateView_text).orEmpty())
            } catch (ex: Exception) {
                LogHelper.print(TAG, ex)
            } finally {
                recycle()
            }
        }
    }

    private companion object {
        const val TAG = "RatingView"
        const val DEFAULT_FLAG = 0
    }

//endregion

//region Binding

    private val binding by lazy { SimpleTextBinding.bind(this) }

//endregion

//region Getter Methods

    var ratingContentDescription: CharSequence?
        @Keep
        get() = binding.b.contentDescription
        /**
         * The JvmName keeps the property setter from clashing on the JVM with the explicit
         * setRatingContentDescription method of the same signature.
         */
        @JvmName("assignRatingContentDescription") set(value) = setRatingContentDescription(value)

    var ratingValue: CharSequence
        /**
         * Reading back through toString() drops any spans from the stored text.
         */
        @Keep
        get() = binding.b.text.toString()
        /**
         * The JvmName avoids a JVM signature clash with setRatingValue below.
         */
        @JvmName("assignRatingValue") set(value) = setRatingValue(value)

//endregion

//region Setter Methods

    @Keep
    fun setRatingContentDescription(contentDescription: CharSequence?) {
        // Null is mapped to an empty description instead of being cleared.
        binding.b.contentDescription = contentDescription ?: ""
    }

    @Keep
    fun setRatingValue(ratingValue: CharSequence?) {
        // Null shows as empty text, so the getter never sees a null value.
        binding.b.text = ratingValue ?: ""
    }

//endregion
}
