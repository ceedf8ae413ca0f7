/*
 * Labeled value row: the constructor reads a title attribute into one text view, and value reads
 * and writes a second text view through the lazy binding.
 */
package com.seltalor.r1smobile.views

import app.binding.TwoViewItemBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.LogHelper

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

class InfoView : ConstraintLayout {

//region LifeCycle

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, DEFAULT_FLAG) {
        inflate(context, R.layout.view_info, this)
        // The inflated container gets a transparent background whatever the theme sets.
        setBackgroundColor(context.getColor(android.R.color.transparent))
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.InfoView, DEFAULT_FLAG, DEFAULT_FLAG
        ).apply {
            try {
                // When the title attribute is missing, getString returns null and the title text
                // is cleared.
                binding.c.text = getString(R.styleable.InfoView_title)
            } catch (ex: Exception) {
                LogHelper.print(TAG, ex)
            } finally {
                recycle()
            }
        }
    }

    private companion object {
        const val TAG = "InfoView"
        const val DEFAULT_FLAG = 0
    }

//endregion

//region Binding

    private val binding by lazy { TwoViewItemBinding.bind(this) }

//endregion

//region Getter Methods

    val value: CharSequence
        /**
         * toString() returns plain text, so any spans set through setValue are lost when the value
         * is read back.
         */
        @Keep
        get() = binding.b.text.toString()

//endregion

//region Setter Methods

    @Keep
    fun setValue(value: CharSequence) {
        // The CharSequence is stored as given, so spans are kept on screen.
        binding.b.text = value
    }

//endregion
}
