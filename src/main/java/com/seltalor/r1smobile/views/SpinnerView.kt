/*
 * Titled spinner wrapper: the constructor sets the title from XML, and the adapter and
 * item-selection listener are passed straight through to the inner Spinner held by the lazy
 * binding.
 */
package com.seltalor.r1smobile.views

import app.binding.SpinnerViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.LogHelper

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.SpinnerAdapter

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

class SpinnerView : ConstraintLayout {

//region LifeCycle

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, DEFAULT_FLAG) {
        inflate(context, R.layout.view_spinner, this)
        // The container is forced transparent regardless of theme.
        setBackgroundColor(context.getColor(android.R.color.transparent))
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.SpinnerView, DEFAULT_FLAG, DEFAULT_FLAG
        ).apply {
            try {
                // A missing title attribute yields null and clears the title text.
                binding.c.text = getString(R.styleable.SpinnerView_title)
            } catch (ex: Exception) {
                LogHelper.print(TAG, ex)
            } finally {
                recycle()
            }
        }
    }

    private companion object {
        const val TAG = "SpinnerView"
        const val DEFAULT_FLAG = 0
    }

//endregion

//region Binding

    private val binding by lazy { SpinnerViewBinding.bind(this) }

//endregion

//region Getter Methods

    @Keep
    fun getAdapter(): SpinnerAdapter? {
        // Returns whatever adapter the inner spinner holds, or null before setAdapter is called.
        return binding.b.adapter
    }

//endregion

//region Setter Methods

    @Keep
    fun setAdapter(adapter: SpinnerAdapter?) {
        // Passing null detaches the adapter from the inner spinner.
        binding.b.adapter = adapter
    }

    /**
     * The expression body forwards directly to the Spinner, and callers receive its Unit result.
     */
    @Keep
    fun setOnItemSelectedListener(onItemSelectedListener: AdapterView.OnItemSelectedListener) =
        binding.b.setOnItemSelectedListener(onItemSelectedListener)

//endregion
}
