package com.seltalor.r1smobile.activities.pass.v2.whichpass.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A card of the "which pass" sheet listing its rows one under the other. */
class InfoCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setItems(items: List<View>) {
        removeAllViews()
        items.forEach(::addView)
    }

    companion object {
        const val ZERO = 0
    }
}
